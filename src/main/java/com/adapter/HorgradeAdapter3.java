/*
 * Renders GrideBean.DataBean names as item_grade2 rows for a ListView-style widget and highlights
 * one of them. setData changes the backing list and setCheckedItem changes the highlighted index.
 * Both call notifyDataSetChanged, so every visible row is rebuilt through getView. The highlighted
 * row has the orange_re background and colorfff text, and the rest have white_resmall and
 * color666.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.GrideBean;
import com.quamezo.hxhj.R;

import java.util.List;

public class HorgradeAdapter3 extends BaseAdapter {
    private LayoutInflater mInflater;
    List<GrideBean.DataBean> mData;
    /**
     * Highlighted position, defaulting to the first row. Writing the field without setCheckedItem
     * leaves the screen unchanged until the next redraw, and an out-of-range value highlights no
     * row.
     */
    public int checkedPosition = 0;
    private Context context;

    /**
     * This constructor leaves mData null, so getCount and getView fail until a list is
     * available.
     */
    public HorgradeAdapter3(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public HorgradeAdapter3(Context context, List<GrideBean.DataBean> mData) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
    }

    public void setData(List<GrideBean.DataBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }
    public void setCheckedItem(int checkedItem){
        this.checkedPosition=checkedItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position yields null, so the item's bean must be taken from the caller's list by
        // index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookup happen only for new views. Reused views get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_grade2, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches restyle the row fully, since a reused view can still show the highlight
        // from an earlier position.
        if(checkedPosition==position){
            holder.tv_name.setBackgroundResource(R.drawable.orange_re);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorfff));
        }else {
            holder.tv_name.setBackgroundResource(R.drawable.white_resmall);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color666));
        }
        holder.tv_name.setText(mData.get(position).getName());
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_name;
    }
}
