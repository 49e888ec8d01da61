/*
 * Feeds a RecyclerView with course report rows followed by one extra footer slot. getItemCount
 * reports the data size plus one, getItemViewType marks that last index as TYPE_BOTTOM, and
 * onCreateViewHolder uses the view passed to setBottomView for it. Each normal row shows a title,
 * a name, a study count, an open-status label and a row of star views. A click on a row hands its
 * bound index to the OnItemClickListener that the page registered.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.ReportListBean;
import com.myapp.MyApp;
import com.quamezo.hxhj.R;

import java.util.List;

public class ReportLIstRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
    private List<ReportListBean.DataBeanX.DataBean> mDatas;
    private Context context;
    private MyApp myApp;
    private OnItemClickListener mListener;

    public ReportLIstRecyclerViewAdapter(List<ReportListBean.DataBeanX.DataBean> mDatas, Context context, MyApp myApp) {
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

    public void setDatas(List<ReportListBean.DataBeanX.DataBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer index equals the list size. With three items, positions 0 to 2 are
        // TYPE_NORMAL and position 3 is TYPE_BOTTOM; an empty list yields only the footer at
        // position 0.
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
            // If no bottom view was set, the footer slot falls through to an inflated course row,
            // which onBindViewHolder then leaves unfilled.
            return new Holder(bottomView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_item, parent, false);
            Holder holder = new Holder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_BOTTOM) {
            // The footer has no bean behind it, so binding returns before mDatas.get could be
            // asked for index size.
            return;
        }
        // The index comes from the holder's layout position rather than the position argument. The
        // same value is captured for the click callback.
        final int pos = getRealPosition(holder);
        ReportListBean.DataBeanX.DataBean bean = mDatas.get(pos);

        if (holder instanceof Holder) {
            ((Holder) holder).tv_course_name.setText(bean.getTitle());
            ((Holder) holder).tv_course_content.setText(bean.getName());
            ((Holder) holder).tv_study_num.setText("学习了" + bean.getNum() + "遍");
            //1未开课 2进行中 3已结课
            String staus = bean.getOpen_status();
            // Only the values 1, 2 and 3 map to a label; any other value leaves the status text as
            // it already was.
            if ("1".equals(staus)) {
                ((Holder) holder).tv_status_course.setText("未开课");
            } else if ("2".equals(staus)) {
                ((Holder) holder).tv_status_course.setText("进行中");
            } else if ("3".equals(staus)) {
                ((Holder) holder).tv_status_course.setText("已结课");
            }
            // Stars are rebuilt on every bind. The old children are cleared first because the
            // holder may be recycled, and then one item_star view is added per point. A star value
            // of 4 gives four views; 0 or less gives none.
            int star = bean.getStar();
            ((Holder) holder).ll_star.removeAllViews();
            for (int i = 0; i < star; i++) {
                View inflate = View.inflate(context, R.layout.item_star, null);
                ((Holder) holder).ll_star.addView(inflate);
            }

            // A handler is attached only if a listener was set before this bind, and pos is fixed
            // at bind time. Rows bound earlier get no handler until they are bound again.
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
        // One more than the data size, to make room for the footer slot.
        return mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tv_course_name, tv_course_content, tv_study_num, tv_status_course;
        private LinearLayout ll_star;

        /**
         * This class also wraps the footer view, where these lookups may find nothing. The footer
         * is never bound, so those fields are not read for it.
         */
        public Holder(View view) {
            super(view);
            tv_course_name = view.findViewById(R.id.tv_course_name);
            tv_course_content = view.findViewById(R.id.tv_course_content);
            tv_study_num = view.findViewById(R.id.tv_study_num);
            tv_status_course = view.findViewById(R.id.tv_status_course);
            ll_star = view.findViewById(R.id.ll_star);


        }
    }

    //自定义点击事件，负责页面回调
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
