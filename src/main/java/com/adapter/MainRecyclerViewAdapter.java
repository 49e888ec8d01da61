/*
 * Lays out a RecyclerView as three fixed header slots (banner, recommend, free), then one
 * item_recoommend row per RecommendBean, then a footer slot. Positions decide the types: 0, 1 and
 * 2 are headers, mDatas.size()+3 is the footer, and getItemCount is size+4. Header and footer
 * views come from the setters and are only used if set before their holders are created; otherwise
 * that slot falls back to an inflated item row. onBindViewHolder leaves header and footer rows
 * alone. For list rows it converts the layout position back to a data index through
 * getRealPosition and hands that index to the click listener.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.HomeListBean;
import com.myapp.MyApp;
import com.quamezo.hxhj.R;

import java.util.List;

public class MainRecyclerViewAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_FREE = 2;
    public static final int TYPE_ADVERT = 3;
    public static final int TYPE_PREFERRED = 4;
    public static final int TYPE_NORMAL = 5;

    public static final int TYPE_BOTTOM = 6;
    private Context context;//上下文
    private OnItemClickListener mListener;//自定义点击事件
    private List<HomeListBean.DataBean.RecommendBean> mDatas;
    private View bannerView, recommendView, freeView,bottomView;//头部和底部界面
    private int width;
    private MyApp myApp;
    public MainRecyclerViewAdapter(List<HomeListBean.DataBean.RecommendBean> mDatas,Context context, MyApp myApp,int width) {
        this.mDatas = mDatas;
        this.context=context;
        this.myApp=myApp;
        this.width=width;
    }

    /**
     * 自定义点击事件
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setBannerView(View view) {
        this.bannerView =view;
    }
    public void setRecommendView(View view) {
        this.recommendView =view;
    }
    public void setFreeView(View view) {
        this.freeView =view;
    }
    public void setBottomView(View view) {
        this.bottomView =view;
    }

    /**
     * Callers append to the same list they pass, so the old row count is unknown here and every
     * row, headers and footer included, is refreshed.
     */
    public void setDatas(List<HomeListBean.DataBean.RecommendBean> datas) {
        // The new list also shifts the footer position, since getItemViewType compares against
        // mDatas.size()+3 on every call.
        this.mDatas = datas;
        notifyDataSetChanged();

    }

    /**
     * 前三个位置是轮播、推荐、免费头部，最后一个位置是底部，其余为列表项。
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position == 1) {
            return TYPE_RECOMMEND;
        }else if(position ==2){
            return TYPE_FREE;
        }else if(position ==mDatas.size()+3){
            return TYPE_BOTTOM;
        }
        return TYPE_NORMAL;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // A slot whose view was never set falls through to the final else and gets an inflated
        // item_recoommend layout instead.
        if (bannerView != null && viewType == TYPE_BANNER) {
            holder = new Holder(bannerView);
        } else if(recommendView != null && viewType == TYPE_RECOMMEND){
            holder = new Holder(recommendView);
        }else if(freeView != null && viewType == TYPE_FREE){
            holder = new Holder(freeView);
        }else if(bottomView != null && viewType == TYPE_BOTTOM){
            holder = new Holder(bottomView);
        }else{
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recoommend, parent, false);
            holder = new Holder(layout);
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These early returns keep header and footer positions away from getRealPosition. That
        // would give −3 to −1 or mDatas.size(), and mDatas.get would throw.
        if(getItemViewType(position)== TYPE_BANNER){

            return;
        }
        if(getItemViewType(position)== TYPE_RECOMMEND){

            return;
        }
        if(getItemViewType(position)== TYPE_FREE){

            return;
        }
        if(getItemViewType(position)== TYPE_BOTTOM){

            return;
        }
        final int pos = getRealPosition(holder);
        //绑定数据
        final HomeListBean.DataBean.RecommendBean bean = mDatas.get(pos);
        if (holder instanceof Holder) {
            if (mListener != null) {
                // pos is the data index captured at bind time, so the listener receives indexes
                // into mDatas, not adapter positions.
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
        // Subtracting the three header slots turns layout position 3 into data index 0. The footer
        // needs no adjustment because it comes after the data.
        int position = holder.getLayoutPosition() - 3;
        return position;
    }

    @Override
    public int getItemCount() {
        // Three headers plus one footer on top of the data rows, so an empty list still yields 4
        // rows.
        return mDatas.size() + 4;
    }

    class Holder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tv_name,tv_seedetail;
        private TextView tv_content;
        public Holder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img_img);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_seedetail = (TextView) view.findViewById(R.id.tv_seedetail);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
