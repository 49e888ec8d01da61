package com.braberia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list with pull-down refresh and load-more at the end.
 *
 * The RecyclerView is built in code below a small ProgressBar header that is hidden until the user
 * drags down while the list is already at its top. Releasing the drag once the header is at least
 * half out calls onRefresh. Reaching the last item while scrolling calls onLoadMore once, until
 * setPullLoadMoreCompleted ends the loading state; no load-more starts while a refresh is running.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    /**
     * onScrollChanged and onScrollState get every scroll event; onLoadMore fires once and not
     * again until setPullLoadMoreCompleted is called.
     */
    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();

        void onScrollChanged(int dy);

        void onScrollState(int newState);
    }

    private RecyclerView mRecyclerView;
    private ProgressBar mHeader;
    private int mHeaderMaxHeight;
    private int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private PullLoadMoreListener mPullLoadMoreListener;

    public PullLoadMoreRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 48dp in pixels, e.g. 144 px at density 3. It is both the header height while
        // refreshing and the furthest a drag can pull it.
        mHeaderMaxHeight = (int) (48 * getResources().getDisplayMetrics().density);

        mHeader = new ProgressBar(context);
        mHeader.setIndeterminate(true);
        // The header starts at height 0. After that, showHeader changes only this height and the
        // visibility.
        LayoutParams headerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        mHeader.setVisibility(GONE);
        addView(mHeader, headerParams);

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // The lists' adapters hand out one footer view; an item animation would keep it in the
        // old holder while a new holder asks for it again.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mPullLoadMoreListener != null) {
                    mPullLoadMoreListener.onScrollState(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mPullLoadMoreListener == null) {
                    return;
                }
                mPullLoadMoreListener.onScrollChanged(dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grids get load-more too. Any
                // other manager never triggers it.
                if (!(manager instanceof LinearLayoutManager) || isLoadingMore || isRefreshing) {
                    return;
                }
                LinearLayoutManager linear = (LinearLayoutManager) manager;
                int count = linear.getItemCount();
                // dy is 0 for a jump such as scrollToPosition, so a list that was moved off its
                // first row counts as scrolled too; a short list just laid out does not.
                boolean scrolled = dy > 0 || linear.findFirstVisibleItemPosition() > 0;
                if (count > 0 && scrolled && linear.findLastVisibleItemPosition() == count - 1) {
                    // The flag is set before the callback, so a scroll event raised inside
                    // onLoadMore cannot call it a second time.
                    isLoadingMore = true;
                    mPullLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLinearLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    public void setGridLayout(int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    public void setGridLayout3(GridLayoutManager manager) {
        mRecyclerView.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
        // This shows or hides the header at full height without calling onRefresh.
        showHeader(refreshing ? mHeaderMaxHeight : 0);
    }

    /** Ends both the refresh and the load-more state, so the next pull or scroll can fire again. */
    public void setPullLoadMoreCompleted() {
        isLoadingMore = false;
        setRefreshing(false);
    }

    /** Stops the refresh indicator (and its state) without calling the listener. */
    public void cancleAnimal() {
        isRefreshing = false;
        mDragging = false;
        showHeader(0);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    private void showHeader(int height) {
        LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
        params.height = height;
        mHeader.setLayoutParams(params);
        mHeader.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    private boolean canPull() {
        // A pull starts only with a listener set, no refresh running, and a list that cannot
        // scroll further up.
        return mPullLoadMoreListener != null && !isRefreshing && !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken from the RecyclerView only after a downward move beyond the
                // touch slop. mDownY is then reset, so the header grows from that point and not
                // from the first touch.
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent, and the RecyclerView gets
        // ACTION_CANCEL.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Taking the down event keeps the following moves coming here when no child
                // consumed it, e.g. on an empty area.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                if (mDragging) {
                    // The header follows half the drag distance. For example, a 100 px drag gives
                    // 50 px, clamped between 0 and mHeaderMaxHeight.
                    int pulled = (int) ((ev.getY() - mDownY) / 2);
                    showHeader(Math.max(0, Math.min(pulled, mHeaderMaxHeight)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    boolean pulledEnough = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && mHeader.getLayoutParams().height * 2 >= mHeaderMaxHeight;
                    if (pulledEnough) {
                        setRefreshing(true);
                        // mDragging is set only when canPull saw a listener.
                        mPullLoadMoreListener.onRefresh();
                    } else {
                        showHeader(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
