/*
 * The adapter drives the row. setAdapter and the data observer set mDataChanged and request
 * layout. The next onMeasure then rebuilds one child per adapter item, and every child is measured
 * on each pass. onLayout sums the child widths into mContentWidth and calls scrollContentTo, which
 * clamps mScrollX and places the children end to end. Drag gestures feed the same scrollContentTo,
 * so mScrollX and mContentWidth are state shared by layout and touch handling.
 */
package com.braberia;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list: the adapter's views are laid out left to right and scrolled sideways by dragging.
 * A tap on an item calls the OnItemClickListener. Every item view is created (the lists shown here
 * are short), and they are rebuilt whenever the adapter reports a change.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Set by setAdapter and by the observer, and cleared in onMeasure once the children are
     * rebuilt; while it is false, onMeasure keeps the existing children.
     */
    private boolean mDataChanged;
    /**
     * Pixels of the row shifted past the left padding edge, kept by scrollContentTo within 0 to
     * max(0, content width minus visible width).
     */
    private int mScrollX;
    /**
     * Sum of the children's measured widths, recomputed in each onLayout. Scroll clamping uses it,
     * so a drag before the next layout clamps against the previous sum.
     */
    private int mContentWidth;
    private final GestureDetector mGesture;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only marks the data and requests layout; the rebuild itself happens in the next
            // onMeasure.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Invalidation is treated exactly like a change, so the next measure asks the adapter
            // again for its count and views.
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture, so
                // onScroll and onSingleTapUp can fire.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only a mostly horizontal drag stops the parent from intercepting; a mostly
                // vertical one is left for a scrolling parent to take.
                if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the movement since the last scroll event and is positive when the
                // finger moves left, so adding it moves the content left. For example, mScrollX
                // 100 and a 15-pixel leftward move ask for 115, which is then clamped.
                scrollContentTo(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                // Hit rects are in this view's coordinates, matching e.getX and e.getY, and
                // already include the scroll shift because the children are laid out shifted.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index is passed as the adapter position, which matches because
                        // onMeasure appends exactly one child per item in adapter order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                // A tap that lands on no item reports the gesture unhandled.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer is detached from the old adapter first, so that adapter's changes stop
        // triggering rebuilds here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts at the left end and is rebuilt on the next measure.
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // There is no selection: this always returns null.
        return null;
    }

    /**
     * Selection is ignored; the method does nothing.
     */
    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            mDataChanged = false;
            // Old children are dropped and new ones are made through getView with a null
            // convertView, so no view is reused between rebuilds.
            removeAllViewsInLayout();
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // A child without params is sized to its content in width and fills the
                    // height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout skips a further layout request while measuring is already under
                // way. Index -1 appends, keeping each child's index equal to its adapter position.
                addViewInLayout(child, -1, params, true);
            }
        }
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed width from params is used exactly. WRAP_CONTENT and MATCH_PARENT are both
            // negative, so either lets the child pick its own width, and MATCH_PARENT does not
            // fill the row.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Height follows the usual rules against this view's height spec minus vertical
            // padding.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // Width takes the parent's offered size (or the minimum width when unspecified), never the
        // content width, so the row can be narrower than its children and scroll.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // An exact height is kept as given; otherwise the result is the tallest child plus
        // padding, capped by an AT_MOST bound. For example, children 40 and 56 high with 8 padding
        // top and bottom give 72.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(maxChildHeight + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reset before summing, so repeated layouts do not accumulate.
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            mContentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Reapplies the saved offset against the new sizes, pulling it back into range if the
        // content shrank.
        scrollContentTo(mScrollX);
    }

    /** Moves the row so that x pixels of it are scrolled off the left edge, kept within bounds. */
    private void scrollContentTo(int x) {
        // For example, five children 120 wide give 600 of content; in a 400-wide view with no
        // padding the offset is clamped to 0..200, so 250 becomes 200 and -30 becomes 0. Content
        // narrower than the view always clamps to 0.
        int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        mScrollX = Math.max(0, Math.min(x, mContentWidth - visibleWidth));
        // Children are placed end to end from the left padding, shifted left by the offset. The
        // layout is redone on every scroll step instead of scrolling the view itself.
        int childLeft = getPaddingLeft() - mScrollX;
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(childLeft, childTop, childLeft + w, childTop + child.getMeasuredHeight());
            childLeft += w;
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to the gesture detector as well as to the item views, so a drag that
        // starts on an item still scrolls the row.
        boolean handled = super.dispatchTouchEvent(ev);
        // Children get each event first and the detector runs after them, and the results are ORed
        // so either one counts as handled.
        return mGesture.onTouchEvent(ev) || handled;
    }
}
