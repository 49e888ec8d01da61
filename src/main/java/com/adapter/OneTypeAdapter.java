/*
 * Shows IosMentalBean names in a list and highlights the row at checkedPosition with the orange_re
 * background and colorfff text, while other rows use white_resmall and color666. setCheckedItem
 * moves the highlight, and setData replaces the list and moves the highlight back to row 0; both
 * redraw every row through notifyDataSetChanged.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.HomeListBean;
import com.quamezo.hxhj.R;

import java.util.List;

public class OneTypeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    List<HomeListBean.DataBean.IosMentalBean> mData;
    private Context context;
    public int checkedPosition = 0;

    /**
     * mData stays null here, so setData must be called before getCount runs.
     */
    public OneTypeAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);

    }

    public OneTypeAdapter(Context context, List<HomeListBean.DataBean.IosMentalBean> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mData = list;
    }

    public void setData(List<HomeListBean.DataBean.IosMentalBean> data) {
        this.mData = data;
        this.checkedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Changes no state; it only forces every row to redraw.
     */
    public void setGone() {
        notifyDataSetChanged();
    }

    /**
     * A position outside the list leaves no row highlighted.
     */
    public void setCheckedItem(int position) {
        this.checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is passed in; its TextView is cached in
        // the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_onetype, null);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //设置选择颜色
        if (checkedPosition == position) {
            viewHolder.tv_name.setBackgroundResource(R.drawable.orange_re);
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.colorfff));
        } else {
            viewHolder.tv_name.setBackgroundResource(R.drawable.white_resmall);
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color666));
        }
        viewHolder.tv_name.setText(mData.get(position).getName());

        return view;
    }

    public static class ViewHolder {
        TextView tv_name;
    }
}
