package com.braberia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The SeekBar used for the progress bars of the speed-reading and composition screens. */
public class MySeekBar extends SeekBar {
    /**
     * Adds no behaviour; each constructor only passes its arguments to SeekBar.
     */
    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
