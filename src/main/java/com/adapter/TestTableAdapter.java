package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quamezo.hxhj.R;

import java.util.List;

/**
 * Adapter for an AdapterView over a list of strings. It draws each cell from item_nine_table and
 * shows the icon_heart_green image in it. Besides the list, it keeps public selection fields:
 * checkedPosition, type, width, isshow, isCheck, checkposs and istrue. setData resets these fields
 * to their start values, and setCheckedItem and setGone overwrite them. Each of these three
 * methods ends with notifyDataSetChanged.
 */
public class TestTableAdapter extends BaseAdapter {
    public int checkedPosition = 0;
    public String type = "0";
    public boolean isshow = true;
    public boolean isCheck = false;
    public String checkposs = "";
    public boolean istrue = true;
    public int width = 90;
    /**
     * Left null by the one-argument constructor, which also leaves context unset. getCount reads
     * this list, so setData must run before the adapter is attached.
     */
    List<String> mData;
    private Context context;
    private LayoutInflater mInflater;

    public TestTableAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public TestTableAdapter(Context context, List<String> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mData = datas;
    }

    /**
     * Replaces the list, type and width, then puts the selection state back to its defaults: index
     * 0, isshow true, isCheck false, an empty checkposs and istrue true.
     */
    public void setData(List<String> datas, String seltype, int wid) {
        mData = datas;
        type = seltype;
        width = wid;
        checkedPosition = 0;
        isshow = true;
        isCheck = false;
        checkposs = "";
        istrue = true;
        notifyDataSetChanged();
    }

    public void setGone() {
        isshow = false;
        notifyDataSetChanged();
    }

    /**
     * Records a choice from the caller: the index, the checkposs string and the istrue flag. It
     * also turns isshow off and isCheck on.
     */
    public void setCheckedItem(int position, String checkposstr, boolean istur) {
        checkedPosition = position;
        checkposs = checkposstr;
        istrue = istur;
        isshow = false;
        isCheck = true;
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
        ViewHolder holder;
        // Inflation happens only for a fresh cell; a recycled cell gets its ImageView back from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_nine_table, null);
            holder.img_nine_table = (ImageView) convertView.findViewById(R.id.img_nine_table);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The same drawable is set on every bind, whatever the position.
        holder.img_nine_table.setImageResource(R.mipmap.icon_heart_green);

        return convertView;
    }


    public static class ViewHolder {
        ImageView img_nine_table;

    }


}
