/*
 * Lays out RecyclerView items in a line, lets callers switch vertical scrolling off, and sends
 * smoothScrollToPosition through AdvertiseLinearSmoothScroller so programmatic scrolls stop at
 * that scroller's fixed offset. The flag only gates vertical scrolling; horizontal scrolling still
 * follows LinearLayoutManager.
 */
package com.braberia;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AdvertiseLinearLayoutManager extends LinearLayoutManager {
    /**
     * Defaults to true so the manager acts like a plain LinearLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public AdvertiseLinearLayoutManager(Context context) {
        super(context);
    }

    public AdvertiseLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AdvertiseLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        AdvertiseLinearSmoothScroller linearSmoothScroller =
                new AdvertiseLinearSmoothScroller(recyclerView.getContext());
        // The target position has to be set before startSmoothScroll hands the scroller to the
        // RecyclerView.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
    /**
     * 设置RecyclerView是否可以滚动（默认可以滚动）
     * @param flag
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold: a horizontal manager still reports false because the parent does, and a
        // false flag stops vertical scrolling even when the parent allows it.
        return this.isScrollEnabled && super.canScrollVertically();
    }
}
