/*
 * Shows purchased courses from MyCourseBean2 in a RecyclerView, each as an item_freeread row with
 * a rounded image and a name, followed by one footer row. getItemCount adds one slot after the
 * data, and getItemViewType tags it TYPE_BOTTOM. onCreateViewHolder fills that slot with the view
 * from setBottomView when one was given. List rows pass their data index to the
 * OnItemClickListener. setDatas replaces the list, logs its size and redraws every row.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.MyCourseBean2;
import com.myapp.MyApp;
import com.util.GlideUtils;
import com.util.MyLog;
import com.quamezo.hxhj.R;

import java.util.List;

public class MyCourseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_NORMAL = 5;

    public static final int TYPE_BOTTOM = 6;
    private Context context;//上下文
    private OnItemClickListener mListener;//自定义点击事件
    private List<MyCourseBean2.DataBeanX.DataBean> mDatas;
    private View bottomView;//底部界面
    private MyApp myApp;

    public MyCourseRecyclerViewAdapter(List<MyCourseBean2.DataBeanX.DataBean> mDatas , Context context, MyApp myApp) {
        this.mDatas = mDatas;
        this.context=context;
        this.myApp=myApp;
    }

    /**
     * 自定义点击事件
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setBottomView(View view) {
        this.bottomView = view;
    }

    /**
     * The caller appends to the same list it passes, so the old row count is unknown here and
     * every row is refreshed.
     */
    public void setDatas(List<MyCourseBean2.DataBeanX.DataBean> datas) {
        this.mDatas = datas;
        // The size is logged before the redraw, so it matches the row count the redraw will use. A
        // null list fails here.
        MyLog.e("我购买的课程",mDatas.size()+"    数目");
        notifyDataSetChanged();
    }

    /**
     * 最后一个位置是底部，其余为列表项。
     */
    @Override
    public int getItemViewType(int position) {
        // For 4 courses, positions 0–3 are course rows and position 4 is the footer.
        if (position == mDatas.size()) {
            return TYPE_BOTTOM;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (bottomView != null && viewType == TYPE_BOTTOM) {
            holder = new Holder(bottomView);
        } else {
            // Every row without a supplied footer view uses item_freeread, including the footer
            // slot when setBottomView was never called.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_freeread, parent, false);
            holder = new Holder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skipping the footer avoids calling mDatas.get with mDatas.size(), which would throw
        // IndexOutOfBoundsException.
        if (getItemViewType(position) == TYPE_BOTTOM) return;

        final int pos = getRealPosition(holder);
        //绑定数据
        final MyCourseBean2.DataBeanX.DataBean bean = mDatas.get(pos);
        if (holder instanceof Holder) {
            // The cover goes through GlideUtils as a rounded image. The author and free-flag
            // labels from the item_freeread layout are hidden on every bind.
            GlideUtils.loadRoundCircleImage(context, bean.getImage(), ((Holder) holder).img);
            ((Holder) holder).tv_name.setText(bean.getName() );
            ((Holder) holder).tv_authorone.setVisibility(View.GONE);
            ((Holder) holder).tv_freeone_flag.setVisibility(View.GONE);


            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos is captured when the row binds, so the listener gets the data index
                        // the row had at that time.
                        mListener.onItemClick(pos);
                    }
                });
            }
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // No header precedes the data, so the layout position is already the data index.
        int position = holder.getLayoutPosition();
        return position;
    }

    @Override
    public int getItemCount() {
        // One footer slot beyond the data, so an empty course list still shows a single footer
        // row.
        return mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_authorone;
        private TextView tv_freeone_flag;

        public Holder(View view) {
            super(view);
            // Views are looked up by their item_freeread ids once per holder, so each bind only
            // sets values.
            img = (ImageView) view.findViewById(R.id.img_freespeedone);
            tv_name = (TextView) view.findViewById(R.id.tv_freespeedone);
            tv_authorone = (TextView) view.findViewById(R.id.tv_authorone);
            tv_freeone_flag = (TextView) view.findViewById(R.id.tv_freeone_flag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
