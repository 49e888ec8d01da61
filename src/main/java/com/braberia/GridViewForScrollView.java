/*
 * GridView that measures its full height so it can sit inside a scrolling parent without scrolling
 * on its own.
 */
package com.braberia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {
    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The height spec becomes AT_MOST with a huge size so every row is measured; shifting
        // right by 2 keeps the size clear of the two top bits MeasureSpec uses for the mode.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
