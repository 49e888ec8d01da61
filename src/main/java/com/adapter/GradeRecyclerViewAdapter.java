/*
 * Shows GradeBean.DataBean tag names in a RecyclerView, with one extra row after the data for an
 * optional footer view. getItemCount reports the list size plus one, and getItemViewType marks
 * that last index as TYPE_BOTTOM; onCreateViewHolder and onBindViewHolder then route on that type.
 * The row whose data index equals checkitem is drawn in colormain and the rest in color999.
 * setCheckitem and setDatas both redraw every row. Clicks reach the OnItemClickListener as data
 * indexes, and only rows bound after the listener is set get a click handler.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.GradeBean;
import com.myapp.MyApp;
import com.quamezo.hxhj.R;

import java.util.List;

public class GradeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_NORMAL = 5;
    public static final int TYPE_BOTTOM = 6;
    private Context context;
    private OnItemClickListener mListener;
    private List<GradeBean.DataBean> mDatas;
    private View bottomView;
    private MyApp myApp;
    /**
     * Data index of the highlighted row. The default 0 highlights the first tag until setCheckitem
     * changes it, and a value outside the list highlights none.
     */
    private int checkitem=0;

    public GradeRecyclerViewAdapter(List<GradeBean.DataBean> mDatas , Context context, MyApp myApp) {
        this.mDatas = mDatas;
        this.context=context;
        this.myApp=myApp;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setBottomView(View view) {
        this.bottomView = view;
    }

    public void setDatas(List<GradeBean.DataBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setCheckitem(int checkitem) {
        this.checkitem = checkitem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 tags, indexes 0–2 are tags and index 3, equal to mDatas.size(), is the footer.
        if (position == mDatas.size()) {
            return TYPE_BOTTOM;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no footer view set, the footer slot falls through to an inflated item_grade3
        // layout, which onBindViewHolder then leaves unbound.
        if (bottomView != null && viewType == TYPE_BOTTOM) {
            return new Holder(bottomView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade3, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returning here keeps mDatas.get from being called with mDatas.size(), which would throw
        // IndexOutOfBoundsException.
        if (getItemViewType(position) == TYPE_BOTTOM) return;

        final int pos = getRealPosition(holder);
        final GradeBean.DataBean bean = mDatas.get(pos);

        if (holder instanceof Holder) {
            Holder holder1=(Holder)holder;
            holder1.tv_name.setText(bean.getTagName());

            // Both branches set a colour because a recycled holder keeps the colour from the row
            // it showed before.
            if(checkitem==pos){
                holder1.tv_name.setTextColor(context.getResources().getColor(R.color.colormain));
            }else {
                holder1.tv_name.setTextColor(context.getResources().getColor(R.color.color999));
            }

            if (mListener != null) {
                // pos is captured when the row binds, so the click reports the index the row had
                // at that moment.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(pos);
                    }
                });
            }
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // No header rows come before the data, so the layout position is used as the data index
        // unchanged.
        int position = holder.getLayoutPosition();
        return position;
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + 1;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public Holder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
