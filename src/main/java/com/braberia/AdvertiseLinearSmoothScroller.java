/*
 * Smooth scroller that keeps the default speed but stops with the target view's start 150 pixels
 * past the box start, not aligned to it.
 */
package com.braberia;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class AdvertiseLinearSmoothScroller extends LinearSmoothScroller {
    public AdvertiseLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // View end, box end and snap preference are ignored: viewStart 400 and boxStart 0 give
        // -250, leaving the view's start at 150.
        return boxStart - viewStart + 150;//自己定义终点位置
    }
}
