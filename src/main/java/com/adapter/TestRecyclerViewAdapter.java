/*
 * Backs a RecyclerView of image rows built from TestBean.DataBean entries, followed by a single
 * footer slot. The footer sits at the index equal to the data size, which is why getItemCount
 * returns the size plus one. onCreateViewHolder wraps the view given to setBottomView for that
 * slot. Each normal row passes its bean's image to GlideUtils for loading into the row's
 * ImageView. A click reports the row's index through OnItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.TestBean;
import com.myapp.MyApp;
import com.util.GlideUtils;
import com.quamezo.hxhj.R;

import java.util.List;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*
     * 正常条目
     * */
    public static final int TYPE_NORMAL = 5;
    /*
     * 上拉刷新
     * */
    public static final int TYPE_BOTTOM = 6;
    /*
     * 包裹type_bottom的view
     * */
    private View bottomView;
    private List<TestBean.DataBean> mDatas;
    private Context context;
    private MyApp myApp;
    private OnItemClickListener mListener;

    public TestRecyclerViewAdapter(List<TestBean.DataBean> mDatas, Context context, MyApp myApp) {
        this.mDatas = mDatas;
        this.context = context;
        this.myApp = myApp;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setDatas(List<TestBean.DataBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With two images, positions 0 and 1 are TYPE_NORMAL and position 2 is TYPE_BOTTOM.
        if (position == mDatas.size())
            return TYPE_BOTTOM;
        else
            return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //如果不为空则返回底部viewHolder。
        if (null != bottomView && viewType == TYPE_BOTTOM) {
            // If setBottomView was never called, the footer position gets an inflated item_imgtest
            // row that is left unbound.
            return new Holder(bottomView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imgtest, parent, false);
            Holder holder = new Holder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_BOTTOM) {
            // The footer has no bean, so binding ends here before mDatas.get is reached with an
            // index equal to the size.
            return;
        }
        // The index is taken from the holder's layout position and is then captured for the click
        // callback.
        final int pos = getRealPosition(holder);
        TestBean.DataBean bean = mDatas.get(pos);
        if (holder instanceof Holder) {
            // Image loading is delegated to GlideUtils with the context, the bean's image value
            // and this row's ImageView.
            GlideUtils.loadRoundCircleImage(context,bean.getImage(),((Holder) holder).img);

            // Only a listener present at bind time is wired up, so setOnItemClickListener should
            // be called before rows are bound.
            if (null != mListener) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(pos);
                    }
                });
            }


        }
    }

    /*
     * 返回条目的布局位置。
     *
     * */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer to the data size.
        return mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        private ImageView img;

        public Holder(View view) {
            super(view);
            img = view.findViewById(R.id.img);


        }
    }

    //自定义点击事件，负责页面回调
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
