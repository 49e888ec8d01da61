/*
 * Feeds a RecyclerView with video list rows followed by one footer slot. getItemCount returns the
 * data size plus one, getItemViewType marks the last index as TYPE_BOTTOM, and onCreateViewHolder
 * wraps the view from setBottomView for that slot. Each normal row loads its image through Glide
 * as a center-cropped bitmap with rounded corners, and shows a title, a free-type label and a
 * learner count. A click reports the bound index to OnItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.VideoListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.myapp.MyApp;
import com.quamezo.hxhj.R;

import java.util.List;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
    private List<VideoListBean.DataBeanX.DataBean> mDatas;
    private Context context;
    private MyApp myApp;
    private OnItemClickListener mListener;

    public VideoRecyclerViewAdapter(List<VideoListBean.DataBeanX.DataBean> mDatas, Context context, MyApp myApp) {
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

    public void setDatas(List<VideoListBean.DataBeanX.DataBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With four videos, positions 0 to 3 are rows and position 4 is the footer; an empty list
        // shows only the footer.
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
            // With no bottom view set, the footer position gets an inflated item_videolistre row
            // that binding never fills.
            return new Holder(bottomView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videolistre, parent, false);
            Holder holder = new Holder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has no bean behind it, so binding stops before mDatas.get is called with the
        // list size.
        if (getItemViewType(position) == TYPE_BOTTOM) {
            return;
        }
        // The data index is the holder's layout position, and the click callback receives the same
        // value.
        final int pos = getRealPosition(holder);
        VideoListBean.DataBeanX.DataBean bean = mDatas.get(pos);

        if (holder instanceof Holder) {

            // A corner radius of 16 pixels. Because it is listed after CenterCrop, the rounding is
            // applied to the already cropped bitmap.
            RoundedCorners roundedCorners = new RoundedCorners(16);
            // Both the disk cache and the memory cache are turned off, so every bind loads the
            // image from its source again.
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(bean.getImage())
                    .apply(options);

            // The request targets this row's ImageView, so a recycled row has its earlier request
            // replaced by this one.
            requestBuilder.into(((Holder) holder).img);
            ((Holder) holder).tv_title.setText(bean.getName());
          ((Holder) holder).tv_free.setText(bean.getFree_type_text());
            ((Holder) holder).tv_count.setText(bean.getStudy_num()+"人已学");
            // The handler is attached only if a listener existed when this row was bound; pos
            // stays fixed until the row is bound again.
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
        // Data size plus one, for the footer slot.
        return mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tv_title, tv_free,tv_count;

        /**
         * This class also wraps the footer view, whose lookups may find none of these ids. The
         * footer is never bound, so those fields go unread for it.
         */
        public Holder(View view) {
            super(view);
            img = view.findViewById(R.id.img_video);
            tv_title = view.findViewById(R.id.tv_title);
            tv_free = view.findViewById(R.id.tv_free);
            tv_count = view.findViewById(R.id.tv_count);


        }
    }

    //自定义点击事件，负责页面回调
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
