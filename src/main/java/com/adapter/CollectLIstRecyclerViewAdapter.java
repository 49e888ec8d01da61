/*
 * Shows collected courses as rows with a title, a name, a study-count line and a row of star
 * icons, then one footer row. getItemCount adds one slot past the list, and getItemViewType marks
 * it as the footer. onCreateViewHolder uses the view from setBottomView for the footer when one is
 * set, and onBindViewHolder skips the footer. For each entry, the star row is emptied and refilled
 * with one inflated star per unit of getStart. A null list is not accepted, because counting calls
 * size() on it.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.CollectListBean;
import com.myapp.MyApp;
import com.quamezo.hxhj.R;

import java.util.List;

public class CollectLIstRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries only; position size belongs to the footer.
     */
    private List<CollectListBean.DataBeanX.DataBean> mDatas;
    private Context context;
    /**
     * Footer view; while null, the footer position shows an unfilled course row.
     */
    private View bottomView;
    private MyApp myApp;
    public static final int TYPE_NORMAL = 5;
    public static final int TYPE_BOTTOM = 6;

    public CollectLIstRecyclerViewAdapter(List<CollectListBean.DataBeanX.DataBean> mDatas, Context context,MyApp myApp) {
        this.mDatas = mDatas;
        this.context = context;
        this.myApp = myApp;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 2 entries give positions 0 and 1 as courses and position 2 as the footer.
        if(position == mDatas.size()) {
            return TYPE_BOTTOM;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no footer view, the normal layout is inflated even for the footer type.
        if(null != bottomView && viewType == TYPE_BOTTOM){
            Holder holder = new Holder(bottomView);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_item, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == TYPE_BOTTOM){
            return;
        }
        // The index is fixed at bind time and is the value passed to the row click.
        final int pos = getRealPosition(holder);
        CollectListBean.DataBeanX.DataBean bean = mDatas.get(pos);

        if (holder instanceof Holder) {
            ((Holder) holder).tv_course_name.setText(bean.getTitle());
            ((Holder) holder).tv_course_content.setText(bean.getName());
            ((Holder) holder).tv_study_num.setText("学习了"+bean.getNum()+"遍");
            // Star count for this entry; it decides how many star views are added below.
            int start = bean.getStart();
            ((Holder) holder).ll_star.removeAllViews();
            // Clearing first matters because holders are reused: a row bound with 3 stars and then
            // with 2 would otherwise show 5. A count of 0 or below adds none.
            for (int i = 0; i < start; i++) {
                // With a null parent, the root layout size set in item_star is dropped, and
                // ll_star applies its own default layout params when the view is added.
                View star_view = View.inflate(context,R.layout.item_star,null);
                ((Holder) holder).ll_star.addView(star_view);
            }

            // Attached only if a listener exists at bind time.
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
        // The extra slot is the footer, so an empty list still has one row.
        return mDatas.size()+1;
    }

    public void setDatas(List<CollectListBean.DataBeanX.DataBean> mDatas) {
        this.mDatas = mDatas;
        // Points the adapter at the new list and rebinds all rows, which rebuilds every star row
        // from scratch.
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder{

        private TextView tv_course_name;
        private TextView tv_course_content;
        private TextView tv_study_num;
        private LinearLayout ll_star;
        /**
         * If the footer view lacks these ids, its fields stay null; this is harmless because
         * footer holders are not bound.
         */
        public Holder(View itemView) {
            super(itemView);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            tv_course_content = (TextView) itemView.findViewById(R.id.tv_course_content);
            tv_study_num = (TextView) itemView.findViewById(R.id.tv_study_num);
            ll_star = (LinearLayout) itemView.findViewById(R.id.ll_star);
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
