/*
 * Shows free-reading items as rows with a rounded image, a name, an author and a paid/free badge,
 * then one footer row. The footer sits at index size, as set by getItemCount and getItemViewType,
 * and uses the setBottomView view when one is given. onBindViewHolder fills each entry row and
 * picks the badge text, background and visibility from getFree_switch. Each row click reports the
 * position captured at bind time to the registered listener. The list must be non-null, since
 * size() is read from it.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.FreeReadListBean;
import com.myapp.MyApp;
import com.util.GlideUtils;
import com.quamezo.hxhj.R;

import java.util.List;

public class FreeReadRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries only; the footer is the extra position after the last index.
     */
    private List<FreeReadListBean.DataBeanX.DataBean> mDatas;
    private Context context;
    /**
     * Footer view from setBottomView; if unset, the footer index gets an inflated item row that is
     * never filled.
     */
    private View bottomView;
    private MyApp myApp;
    public static final int TYPE_NORMAL = 5;
    public static final int TYPE_BOTTOM = 6;

    public FreeReadRecyclerViewAdapter(List<FreeReadListBean.DataBeanX.DataBean> mDatas, Context context,MyApp myApp) {
        this.mDatas = mDatas;
        this.context = context;
        this.myApp = myApp;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 4 items, positions 0 to 3 are items and position 4 is the footer.
        if(position == mDatas.size()) {
            return TYPE_BOTTOM;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the item layout for the footer type when no footer view exists, so no
        // holder wraps null.
        if(null != bottomView && viewType == TYPE_BOTTOM){
            Holder holder = new Holder(bottomView);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_freeread, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == TYPE_BOTTOM){
            return;
        }
        // The bind-time layout position, captured for the row click below.
        final int pos = getRealPosition(holder);
        FreeReadListBean.DataBeanX.DataBean bean = mDatas.get(pos);

        if (holder instanceof Holder) {
            GlideUtils.loadRoundCircleImage(context, bean.getImage(),((Holder) holder).img);
            ((Holder) holder).tv_name.setText(bean.getName());
            ((Holder) holder).tv_authorone.setText(bean.getAuthor());
            // 0 shows the paid badge with buy_flag_bg, 1 shows the free badge with free_flag_bg,
            // and any other value hides it with GONE. Every branch sets visibility, so a reused
            // holder never keeps the previous item's badge state.
            int free_switch = bean.getFree_switch();
            if (free_switch==0){
                ((Holder) holder).tv_freeone_flag.setText("收费");
                ((Holder) holder).tv_freeone_flag.setVisibility(View.VISIBLE);
                ((Holder) holder).tv_freeone_flag.setBackgroundResource(R.drawable.buy_flag_bg);
            }else if (free_switch==1){
                ((Holder) holder).tv_freeone_flag.setText("免费");
                ((Holder) holder).tv_freeone_flag.setVisibility(View.VISIBLE);
                ((Holder) holder).tv_freeone_flag.setBackgroundResource(R.drawable.free_flag_bg);
            }else {
                ((Holder) holder).tv_freeone_flag.setVisibility(View.GONE);
            }

            // Only attached when a listener was set before this bind.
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
        // Adds one for the footer, so an empty list still shows one row.
        return mDatas.size()+1;
    }

    public void setDatas(List<FreeReadListBean.DataBeanX.DataBean> mDatas) {
        this.mDatas = mDatas;
        // Replaces the reference and rebinds everything, which also recomputes every badge.
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder{
        private ImageView img;
        private TextView tv_name;
        private TextView tv_authorone;
        private TextView tv_freeone_flag;
        private TextView tv_content;
        public Holder(View itemView) {
            super(itemView);
            // In item_freeread, img and tv_name come from the ids img_freespeedone and
            // tv_freespeedone. On the footer view these lookups may return null, but footer
            // holders are never bound.
            img = (ImageView) itemView.findViewById(R.id.img_freespeedone);
            tv_name = (TextView) itemView.findViewById(R.id.tv_freespeedone);
            tv_authorone = (TextView) itemView.findViewById(R.id.tv_authorone);
            tv_freeone_flag = (TextView) itemView.findViewById(R.id.tv_freeone_flag);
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
