/*
 * Draws a grid of square image cells for AnswerQuesBean2 answers, styled from shared public state
 * set by three calls. setData loads a question and resets that state to display mode, where a cell
 * whose getOpt() is "1" shows an orange icon and every other cell a transparent image. setGone
 * hides the cells, and setCheckedItem switches to check mode, where only cells listed in checkposs
 * appear, green, with the last listed one drawn as an error when istrue is false. type picks the
 * icon family: "0" hearts, "1" and "3" stars, "2" faces.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bean.AnswerQuesBean2;
import com.quamezo.hxhj.R;

import java.util.List;

public class NineTableAdapter2 extends BaseAdapter {
    List<AnswerQuesBean2.DataBean.AnswerBean> mData;
    public int checkedPosition = 0;
    public String type = "0";
    public boolean isshow = true;
    public boolean isCheck = false;
    public String checkposs = "";
    public boolean istrue = true;
    /**
     * Cell side length in pixels, used for both width and height of each image.
     */
    public int width = 90;

    private Context context;
    private LayoutInflater mInflater;

    public NineTableAdapter2(Context mContext) {
        this.mInflater = LayoutInflater.from(mContext);
    }


    public NineTableAdapter2(Context mContext, List<AnswerQuesBean2.DataBean.AnswerBean> data) {
        this.context = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = data;
    }

    /**
     * Every call resets the check state, so a new data set starts in display mode with all cells
     * visible.
     */
    public void setData(List<AnswerQuesBean2.DataBean.AnswerBean> data, String type, int width) {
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
        // Outside check mode every cell turns invisible; in check mode the cells listed in
        // checkposs still show.
        isshow = false;
        notifyDataSetChanged();
    }

    public void setCheckedItem(int chechedPogition, String posr, boolean istruess) {
        this.checkedPosition = chechedPogition;
        this.checkposs = posr;
        this.istrue = istruess;
        // Cells not listed in posr stay invisible because isshow is false; posr holds cell indexes
        // joined by "-".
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
        // getView reads mData directly rather than going through getItem or getItemId.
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
        // A fresh view is inflated only when none is recycled; its holder is kept in the tag for
        // later binds.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_nine_table, null);
            holder.img_nine_table = (ImageView) view.findViewById(R.id.img_nine_table);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cast requires the image's parent in item_nine_table to be a LinearLayout; the size
        // is reapplied on each bind because setData can change width, e.g. 120 gives a 120×120
        // cell.
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) holder.img_nine_table.getLayoutParams();
        parms.width = width;
        parms.height = width;
        holder.img_nine_table.setLayoutParams(parms);
        if (isshow) {
            holder.img_nine_table.setVisibility(View.VISIBLE);
        } else {
            // Resetting to transparent keeps a hidden cell from holding an icon from an earlier
            // bind.
            holder.img_nine_table.setImageResource(R.color.colortrans);
            holder.img_nine_table.setVisibility(View.INVISIBLE);
        }
        if (isCheck) {
            // checkposs 为以"-"分隔的格子下标，答错时最后一个为错误位置
            String[] ints = checkposs.split("-");
            // Each piece must parse as an int or parseInt throws. With checkposs "2-5-8" and
            // istrue, cells 2, 5 and 8 turn green; otherwise 2 and 5 turn green and 8, the last
            // piece, gets the error icon.
            if (istrue) {
                for (int i = 0; i < ints.length; i++) {
                    if (Integer.parseInt(ints[i]) == position) {
                        holder.img_nine_table.setVisibility(View.VISIBLE);
                        if ("0".equals(type)) {
                            holder.img_nine_table.setImageResource(R.mipmap.icon_heart_green);
                        } else if ("1".equals(type)) {
                            holder.img_nine_table.setImageResource(R.mipmap.icon_star_green);
                        } else if ("2".equals(type)) {
                            holder.img_nine_table.setImageResource(R.mipmap.icon_face_green);
                        } else if ("3".equals(type)) {
                            // Types "1" and "3" both draw the star icons.
                            holder.img_nine_table.setImageResource(R.mipmap.icon_star_green);
                        }
                    }
                }
            } else {
                for (int i = 0; i < ints.length; i++) {
                    if (Integer.parseInt(ints[i]) == position) {
                        holder.img_nine_table.setVisibility(View.VISIBLE);
                        // Only a match on the last piece draws the error icon; matches on earlier
                        // pieces keep the green one.
                        if (i == ints.length - 1) {
                            if ("0".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_heart_error);
                            } else if ("1".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_star_error);
                            } else if ("2".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_face_error);
                            } else if ("3".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_star_error);
                            }
                        } else {
                            if ("0".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_heart_green);
                            } else if ("1".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_star_green);
                            } else if ("2".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_face_green);
                            } else if ("3".equals(type)) {
                                holder.img_nine_table.setImageResource(R.mipmap.icon_star_green);
                            }

                        }

                    }
                }
            }

        } else {
            // Display mode: any value other than "1", null included, gives a transparent cell; a
            // type outside "0" to "3" sets no icon.
            if ("1".equals(mData.get(position).getOpt())) {
                if ("0".equals(type)) {
                    holder.img_nine_table.setImageResource(R.mipmap.icon_heart_orange);
                } else if ("1".equals(type)) {
                    holder.img_nine_table.setImageResource(R.mipmap.icon_star_orange);
                } else if ("2".equals(type)) {
                    holder.img_nine_table.setImageResource(R.mipmap.icon_face_orange);
                } else if ("3".equals(type)) {
                    holder.img_nine_table.setImageResource(R.mipmap.icon_star_orange);
                }
            } else {
                holder.img_nine_table.setImageResource(R.color.colortrans);
            }
        }


        return view;
    }


}
