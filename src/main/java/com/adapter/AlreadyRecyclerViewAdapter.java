/*
 * Shows a list of entries in a RecyclerView and appends one footer row after them. Each entry row
 * shows a circular avatar, a nickname, a card number and a bind-time label. getItemCount reports
 * one more than the list size, and getItemViewType marks that last index as the footer.
 * onCreateViewHolder gives the footer the view passed to setBottomView when one is set, and
 * onBindViewHolder leaves the footer untouched. The list given to the constructor or setDatas must
 * not be null, because both the count and the type lookup call size() on it.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.AlreadyExpertBean;
import com.myapp.MyApp;
import com.util.GlideUtils;
import com.util.MyLog;
import com.quamezo.hxhj.R;

import java.util.List;

public class AlreadyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the entries only, with no slot for the footer, so positions 0 to size-1 map straight
     * to list indices.
     */
    private List<AlreadyExpertBean.DataBeanX.DataBean> mDatas;
    private Context context;
    /**
     * Footer view set through setBottomView; while it is null, the footer slot falls back to an
     * inflated entry row that is never filled in.
     */
    private View bottomView;
    private MyApp myApp;
    public static final int TYPE_NORMAL = 5;
    public static final int TYPE_BOTTOM = 6;

    public AlreadyRecyclerViewAdapter(List<AlreadyExpertBean.DataBeanX.DataBean> mDatas, Context context,MyApp myApp) {
        this.mDatas = mDatas;
        this.context = context;
        this.myApp = myApp;

    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 entries, positions 0 to 2 are entries and position 3 is the footer.
        if(position == mDatas.size()) {
            return TYPE_BOTTOM;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a footer view, a TYPE_BOTTOM request falls through to the normal inflate, so the
        // RecyclerView still gets a real view.
        if(null != bottomView && viewType == TYPE_BOTTOM){
            Holder holder = new Holder(bottomView);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yituiguang, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == TYPE_BOTTOM){
            return;
        }
        // The position is read once at bind time and captured by the click listener, so a click
        // reports the index the row had when it was last bound.
        final int pos = getRealPosition(holder);
        AlreadyExpertBean.DataBeanX.DataBean bean = mDatas.get(pos);

        if (holder instanceof Holder) {
            GlideUtils.loadCircleImage(context, bean.getAvatar(),((Holder) holder).img_userlogo);
            ((Holder) holder).tv_course_name.setText(bean.getNickname());
            ((Holder) holder).tv_status_course.setText(bean.getCard_no());
            ((Holder) holder).tv_vip_starttime.setText("开通时间："+bean.getBindtime_text());
            // A listener registered after a row was bound reaches that row only once it is bound
            // again.
            if(mListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(pos);
                    }
                });
            }

        }

    }
    /**
     * 获取到真实Item 位置
     * 与getLayoutPosition 一致
     *
     * @param holder Holder
     * @return 位置
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }


    @Override
    public int getItemCount() {
        // The extra 1 is the footer slot, so an empty list still produces one row.
        return mDatas.size()+1;
    }

    public void setDatas(List<AlreadyExpertBean.DataBeanX.DataBean> mDatas) {
        this.mDatas = mDatas;
        // Swapping the reference and then signalling a full change makes the RecyclerView recount
        // and rebind every row, including the footer.
        notifyDataSetChanged();
        MyLog.e("已推广列表",mDatas.size()+"  数量");
    }

    class Holder extends RecyclerView.ViewHolder{
        private ImageView img_userlogo;
        private TextView tv_course_name;
        private TextView tv_status_course;
        private TextView tv_vip_starttime;
        /**
         * If this is built on the footer view and those ids are absent there, the fields may be
         * null; the footer is never bound, so they are not used.
         */
        public Holder(View itemView) {
            super(itemView);
            img_userlogo = (ImageView) itemView.findViewById(R.id.img_userlogo);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            tv_status_course = (TextView) itemView.findViewById(R.id.tv_status_course);
            tv_vip_starttime = (TextView) itemView.findViewById(R.id.tv_vip_starttime);
        }
    }

    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }
    public void setBottomView(View bottom){
        bottomView = bottom;

    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}
