/*
 * Feeds a RecyclerView a course list framed by fixed rows: position 0 is a banner, 1 a recommend
 * row, then one row per course, then a bottom row. The banner, recommend and bottom views come
 * from the setters and are used only if set before holders are created; otherwise those rows get
 * an inflated course layout. onBindViewHolder fills only course rows, turning an adapter position
 * into a list index by subtracting the two header rows, and passes that index to
 * OnItemClickListener on click.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.CourseListBean;
import com.quamezo.hxhj.R;

import java.util.List;

public class MyVourseRecyclerViewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_RECOMMEND = 1;

    public static final int TYPE_BOTTOM = 6;
    private Context context;

    /**
     * Holds course entries only, so list index = adapter position − 2.
     */
    private List<CourseListBean.DataBeanX.AgoBean.DataBean> mDatas;
    private OnItemClickListener mListener;
    private View bannerView;
    private View recommendView;
    private View bottomView;
    public static final int TYPE_NORMAL = 5;

    public MyVourseRecyclerViewAdapter(List<CourseListBean.DataBeanX.AgoBean.DataBean> mDatas, Context context) {
        this.mDatas = mDatas;
        this.context = context;
    }

    //定义接口，通过接口回调实现RecyclerView每一项的点击事件
    public interface OnItemClickListener {

        //定义每一项的点击事件
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    public void setBannerView(View view) {
        this.bannerView = view;
    }

    public void setRecommendView(View view) {
        this.recommendView = view;
    }


    public void setBottomView(View view) {
        this.bottomView = view;
    }

    public void setDatas(List<CourseListBean.DataBeanX.AgoBean.DataBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    // 用来设置不同位置展示的Item：顶部banner、推荐、课程列表、底部
    @Override
    public int getItemViewType(int position) {
        // With 4 courses the positions run 0–6: 0 banner, 1 recommend, 2–5 normal, and 6 (4 + 2)
        // bottom.
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position == 1) {
            return TYPE_RECOMMEND;
        } else if (position == mDatas.size() + 2) {
            return TYPE_BOTTOM;
        } else
            return TYPE_NORMAL;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {
        // Each fixed row reuses the single View passed to its setter; a type whose view is null
        // falls through to the course layout.
        if (bannerView != null && viewType == TYPE_BANNER)
            return new Holder(bannerView);
        if (recommendView != null && viewType == TYPE_RECOMMEND)
            return new Holder(recommendView);
        if (bottomView != null && viewType == TYPE_BOTTOM)
            return new Holder(bottomView);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_item, parent, false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The fixed rows carry no course data and are left as supplied.
        if (getItemViewType(position) == TYPE_BANNER)
            return;
        if (getItemViewType(position) == TYPE_RECOMMEND)
            return;

        if (getItemViewType(position) == TYPE_BOTTOM)
            return;

        // Position 2 maps to index 0; the index is captured for the click callback below.
        final int pos = getRealPosition(holder);

        CourseListBean.DataBeanX.AgoBean.DataBean bean = mDatas.get(pos);//获取每一项数据
        if (holder instanceof Holder) {

            ((Holder) holder).tv_course_name.setText(bean.getTitle());
            ((Holder) holder).tv_course_content.setText(bean.getName());

            ((Holder) holder).tv_study_num.setText("学习了" + bean.getNum() + "遍");
            int start = bean.getStart();
            ((Holder) holder).ll_star.removeAllViews();
            for (int i = 0; i < start; i++) {
                View view = View.inflate(context, R.layout.item_star, null);

                ((Holder) holder).ll_star.addView(view);
            }
            // The listener is read at bind time, so rows bound before setOnItemClickListener get
            // no handler until they are rebound.
            if (mListener != null) {
                //为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(pos);
                    }
                });
            }


        }
    }

    // 去掉顶部banner和推荐两项后的数据下标
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return position - 2;
    }

    @Override
    public int getItemCount() {
        // Two header rows plus the bottom row; an empty list still gives 3 rows, with the bottom
        // row at position 2.
        return mDatas.size() + 3;
    }

    class Holder extends RecyclerView.ViewHolder {

        private TextView tv_course_name;
        private TextView tv_course_content;
        private TextView tv_study_num;
        private LinearLayout ll_star;


        public Holder(View view) {
            super(view);

            // For banner, recommend and bottom views these lookups can return null, which is
            // harmless because those rows are never bound.
            tv_course_name = (TextView) view.findViewById(R.id.tv_course_name);
            tv_course_content = (TextView) view.findViewById(R.id.tv_course_content);
            tv_study_num = (TextView) view.findViewById(R.id.tv_study_num);
            ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
        }


    }
}
