/*
 * Supplies a ListView-style widget with video category names from VideoTypeBean.DataBean, one
 * item_videolist row each, and emphasises the selected category. setData swaps the list and
 * setCheckedItem moves the selection. Each triggers notifyDataSetChanged, so getView reapplies the
 * style to every visible row. The selected row is drawn bold at 22 in color333, and the others are
 * normal weight at 15 in color666.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.VideoTypeBean;
import com.quamezo.hxhj.R;

import java.util.List;

public class HorgradeVideoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    List<VideoTypeBean.DataBean> mData;
    /**
     * Selected index, defaulting to 0 so the first category starts emphasised. Setting the field
     * directly skips the redraw that setCheckedItem triggers, and an index beyond the list
     * emphasises none.
     */
    public int checkedPosition = 0;
    private Context context;

    /**
     * This constructor leaves mData null, so getCount and getView fail until setData supplies it.
     */
    public HorgradeVideoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public HorgradeVideoAdapter(Context context, List<VideoTypeBean.DataBean> mData) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
    }

    public void setData(List<VideoTypeBean.DataBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setCheckedItem(int checkedItem) {
        this.checkedPosition = checkedItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position, so the selected category must be read from the caller's
        // list by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated only when there is none to reuse. Its TextView is cached in a holder
        // stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_videolist, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // TextView.setTextSize(float) takes scaled pixels, so the selected name is 22sp and others
        // 15sp. All three properties are set in both branches because a recycled row keeps its
        // last style.
        if (checkedPosition == position) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color333));
            holder.tv_name.setTextSize(22);
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color666));
            holder.tv_name.setTextSize(15);
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.tv_name.setText(mData.get(position).getCate_name());
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_name;
    }
}
