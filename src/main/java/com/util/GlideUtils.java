/*
 * Thin helpers over Glide that load a URL into an ImageView as it is, center-cropped with rounded
 * corners, or cropped to a circle. Each request is tied to the lifecycle of the given context.
 */
package com.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

//Glide图片加载
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    //圆角图片
    public static void loadRoundCircleImage(Context context, String url, ImageView imageView) {
        // The corner radius is 5 dp in pixels, for example 15 px at density 3.0 (5 × 3 + 0.5,
        // truncated). CenterCrop runs first, so the corners round the cropped image that fills the
        // view.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, 5)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    //圆形图片
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
