package com.braberia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that is always as tall as all of its rows, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
public class MyGraidView extends GridView {
    public MyGraidView(Context context) {
        super(context);
    }

    public MyGraidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGraidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the height is replaced. The width spec passes through unchanged, so the number and
     * width of columns still follow the parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold (the top 2 bits are the mode) makes
        // the grid report the full height of every row.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
