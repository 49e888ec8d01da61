/*
 * Drives a RecyclerView that lists study items by name, with one footer slot after the last item.
 * getItemCount adds one to the data size, getItemViewType tags the index equal to that size as
 * TYPE_BOTTOM, and onCreateViewHolder wraps the view from setBottomView for that slot. Rows are
 * bound from mDatas by layout position. A click reports that index through OnItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.StudyListBean;
import com.myapp.MyApp;
import com.quamezo.hxhj.R;

import java.util.List;

public class StudyListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
    private List<StudyListBean.DataBeanX.DataBean> mDatas;
    private Context context;
    private MyApp myApp;
    private OnItemClickListener mListener;

    public StudyListRecyclerViewAdapter(List<StudyListBean.DataBeanX.DataBean> mDatas, Context context, MyApp myApp) {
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

    public void setDatas(List<StudyListBean.DataBeanX.DataBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of five names, positions 0 to 4 are rows and position 5 is the footer; an
        // empty list shows only the footer.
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
            // When no bottom view has been given, the footer position gets an inflated
            // item_study_list row instead, and binding skips it.
            return new Holder(bottomView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_list, parent, false);
            Holder holder = new Holder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_BOTTOM) {
            // The footer maps to no bean, so returning here keeps mDatas.get from being called
            // with the list size.
            return;
        }
        // Uses the holder's layout position as the data index; the click callback receives this
        // same number.
        final int pos = getRealPosition(holder);
        StudyListBean.DataBeanX.DataBean bean = mDatas.get(pos);

        if (holder instanceof Holder) {
            ((Holder) holder).tv_content.setText(bean.getName());

            // The click handler is set only when a listener already exists at bind time. A
            // listener registered later reaches a row only after that row is bound again.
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
        // Data size plus one, for the footer.
        return mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tv_content;

        /**
         * The footer view is wrapped by this class as well; tv_content is not read for it because
         * the footer is never bound.
         */
        public Holder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);


        }
    }

    //自定义点击事件，负责页面回调
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
