/*
 * Backs an AdapterView with a list of YingxiangBean.DataBean names and draws exactly one row as
 * the selected one. The selected index is held in checkedPosition: it starts at 0, setData puts it
 * back to 0, and setCheckedItem moves it. Each of these calls notifyDataSetChanged, so getView
 * repaints every visible row with either the selected look or the plain look.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.YingxiangBean;
import com.quamezo.hxhj.R;

import java.util.List;

public class OneTypeMoreAdapter extends BaseAdapter {

    /**
     * Stays null after the one-argument constructor, and getCount reads its size, so setData must
     * run before the list asks for rows.
     */
    List<YingxiangBean.DataBean> mData;
    public int checkedPosition = 0;
    private Context context;
    private LayoutInflater mInflater;

    public OneTypeMoreAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public OneTypeMoreAdapter(Context context, List<YingxiangBean.DataBean> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mData = datas;
    }

    public void setData(List<YingxiangBean.DataBean> datas) {
        mData = datas;
        checkedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Changes no state; it only forces every visible row to redraw with the current data and
     * selection.
     */
    public void setGone() {
        notifyDataSetChanged();
    }

    public void setCheckedItem(int position) {
        checkedPosition = position;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row skips inflation and gets its TextView back from the holder stored in the
        // view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_onetype, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set both the background and the text colour, because a recycled row may
        // still carry the other look. With checkedPosition 2 and five rows, row 2 gets orange_re
        // with colorfff, and rows 0, 1, 3 and 4 get white_resmall with color666.
        if (checkedPosition == position) {
            holder.tv_name.setBackgroundResource(R.drawable.orange_re);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorfff));
        } else {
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
