/*
 * Draws a grid of square image cells, one per answer entry, styled from shared public state set by
 * three calls. setData loads a question and resets that state to display mode, where a cell whose
 * getOpt_answer() is "1" shows an orange icon and every other cell a transparent image. setGone
 * hides the cells, and setCheckedItem switches to check mode, where only cells listed in checkposs
 * appear, green, with the last listed one drawn as an error when istrue is false. type picks the
 * icon family: "2" hearts, "3" stars, "4" faces.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bean.AnswerQuesBean;
import com.quamezo.hxhj.R;

import java.util.List;

public class NineTableAdapter extends BaseAdapter {
    List<AnswerQuesBean.DataBean.AnswerBean> mData;
    public int checkedPosition = 0;
    public String type = "0";
    public boolean isshow = true;
    public boolean isCheck = false;
    public String checkposs = "";
    public boolean istrue = true;

    /**
     * Cell side length in pixels, applied to both width and height in getView.
     */
    public int width = 90;

    private Context context;
    private LayoutInflater mInflater;

    public NineTableAdapter(Context mContext) {
        this.mInflater = LayoutInflater.from(mContext);
    }


    public NineTableAdapter(Context mContext, List<AnswerQuesBean.DataBean.AnswerBean> data) {
        this.context = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = data;
    }

    /**
     * Restores display mode on every call, so a previous check result never carries over to the
     * next data set.
     */
    public void setData(List<AnswerQuesBean.DataBean.AnswerBean> data, String type, int width) {
        this.mData = data;
        this.type = type;
        this.width = width;
        checkedPosition = 0;
        isshow = true;
        isCheck = false;
        checkposs = "";
        istrue = true;
        notifyDataSetChanged();

    }

    //清空答案
    public void setGone() {
        isshow = false;
        notifyDataSetChanged();
    }

    /**
     * isshow is cleared so cells not listed in posr stay invisible; posr holds cell indexes joined
     * by "-".
     */
    public void setCheckedItem(int chechedPogition, String posr, boolean istruess) {
        this.checkedPosition = chechedPogition;
        this.checkposs = posr;
        this.istrue = istruess;
        isshow = false;
        isCheck = true;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        // getView does not use getItem or getItemId; it reads mData directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public static class ViewHolder {
        ImageView img_nine_table;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The holder rides in the view's tag, so findViewById runs only when a new view is
        // inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_nine_table, null);

            holder.img_nine_table = (ImageView) view.findViewById(R.id.img_nine_table);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cast requires the image's parent in item_nine_table to be a LinearLayout; the size
        // is reapplied on each bind since setData can change width.
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) holder.img_nine_table.getLayoutParams();
        parms.width = width;
        parms.height = width;
        holder.img_nine_table.setLayoutParams(parms);
        if (isshow) {
            holder.img_nine_table.setVisibility(View.VISIBLE);
        } else {
            // The image is also reset to transparent so a hidden cell keeps no icon from an
            // earlier bind.
            holder.img_nine_table.setImageResource(R.color.colortrans);
            holder.img_nine_table.setVisibility(View.INVISIBLE);
        }
        if (isCheck) {
            // checkposs 为以"-"分隔的格子下标，答错时最后一个为错误位置
            String[] ints = checkposs.split("-");
            // Each piece must parse as an int or parseInt throws. With checkposs "0-4-7" and
            // istrue, cells 0, 4 and 7 turn green; with istrue false, 0 and 4 turn green and 7,
            // the last piece, gets the error icon.
            if (istrue) {
                for (int i = 0; i < ints.length; i++) {
                    if (Integer.parseInt(ints[i]) == position) {
                        holder.img_nine_table.setVisibility(View.VISIBLE);
                        // A type outside "2" to "4" sets no icon, so the cell keeps whatever image
                        // it already had.
                        if ("2".equals(type)) {
                            holder.img_nine_table.setImageResource(R.mipmap.icon_heart_green);
                        } else if ("3".equals(type)) {
                            holder.img_nine_table.setImageResource(R.mipmap.icon_star_green);
                        } else if ("4".equals(type)) {
                            holder.img_nine_table.setImageResource(R.mipmap.icon_face_green);
                        }
                    }
                }
            } else {
                for (int i = 0; i < ints.length; i++) {
                    if (Integer.parseInt(ints[i]) == position) {
                        holder.img_nine_table.setVisibility(View.VISIBLE);
                        if (i == ints.length - 1) {
                            if ("2".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_heart_error);
                            } else if ("3".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_star_error);
                            } else if ("4".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_face_error);
                            }
                        } else {
                            if ("2".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_heart_green);
                            } else if ("3".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_star_green);
                            } else if ("4".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_face_green);
                            }
                        }

                    }
                }
            }

        } else {
            // Display mode: any value other than "1", null included, gives a transparent cell.
            if ("1".equals(mData.get(position).getOpt_answer())) {
                if ("2".equals(type)) {
                    holder.img_nine_table.setImageResource(R.mipmap.icon_heart_orange);
                } else if ("3".equals(type)) {
                    holder.img_nine_table.setImageResource(R.mipmap.icon_star_orange);
                } else if ("4".equals(type)) {
                    holder.img_nine_table.setImageResource(R.mipmap.icon_face_orange);
                }
            } else {
                holder.img_nine_table.setImageResource(R.color.colortrans);
            }
        }


        return view;
    }


}
