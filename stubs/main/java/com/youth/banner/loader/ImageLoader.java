// Stand-in for com.youth.banner.loader.ImageLoader of the youth banner 1.4.x library
// (com.youth.banner:banner, not on any registry). Banner asks it for one view per image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
