/*
 * Drives a RecyclerView of composition entries, each showing a title and a school, with one footer
 * slot after the last entry. The footer takes the index equal to the data size: getItemCount adds
 * one for it, getItemViewType returns TYPE_BOTTOM there, and onCreateViewHolder wraps the view
 * passed to setBottomView. Normal rows read their bean by layout position. A click hands that
 * position to OnItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.ZuowenBean;
import com.myapp.MyApp;
import com.quamezo.hxhj.R;

import java.util.List;

public class ZuowenRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
    private List<ZuowenBean.DataBeanX.DataBean> mDatas;
    private Context context;
    private MyApp myApp;
    private OnItemClickListener mListener;

    public ZuowenRecyclerViewAdapter(List<ZuowenBean.DataBeanX.DataBean> mDatas, Context context, MyApp myApp) {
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

    public void setDatas(List<ZuowenBean.DataBeanX.DataBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For three entries, positions 0 to 2 are TYPE_NORMAL and position 3 is TYPE_BOTTOM; with
        // no entries, position 0 is the footer.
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
            // Without a bottom view, the footer position gets an inflated item_zuowen row, and
            // onBindViewHolder leaves it untouched.
            return new Holder(bottomView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zuowen, parent, false);
            Holder holder = new Holder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_BOTTOM) {
            // The footer has no data, so binding returns before mDatas.get would run with an index
            // equal to the size.
            return;
        }
        // Takes the holder's layout position as the data index and captures it for the click
        // callback.
        final int pos = getRealPosition(holder);
        ZuowenBean.DataBeanX.DataBean bean = mDatas.get(pos);

        if (holder instanceof Holder) {
            ((Holder) holder).tv_name.setText(bean.getTitle());
            ((Holder) holder).tv_auther.setText(bean.getSchool());

            // A listener is wired in only if one was set before this bind. Rows bound earlier pick
            // up a later listener only when they are bound again.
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
        // One more than the data size, for the footer.
        return mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_auther;

        /**
         * The footer view is also wrapped here, where these lookups may find nothing. Those fields
         * are not read for it because the footer is never bound.
         */
        public Holder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_auther = view.findViewById(R.id.tv_auther);


        }
    }

    //自定义点击事件，负责页面回调
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
