/*
 * Drives a grid of square image cells for AnswerQuesBean2 answers and draws each cell's icon from
 * its opt string: "0" gives the transparent color and "1" through "9" give number icons. setData,
 * setGone and setCheckedItem rewrite the public flags isshow, isCheck, checkposs and istrue and
 * then notify. getView then rebuilds every cell from those flags: all cells shown after setData,
 * all hidden after setGone, and after setCheckedItem either the dash-listed positions or every
 * cell revealed.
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

public class NineTableNumAdapter2 extends BaseAdapter {
	private LayoutInflater mInflater;
	List<AnswerQuesBean2.DataBean.AnswerBean> mData;
	private Context context;
	public int checkedPosition=0;
	public boolean isshow=true;
	public boolean isCheck=false;
	public String checkposs="";
	public boolean istrue=true;


	/**
	 * Pixel side length used for both dimensions of each image; setData replaces it.
	 */
	public int width=90;

	/**
	 * mData stays null here, so getCount fails until setData supplies a list.
	 */
	public NineTableNumAdapter2(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public NineTableNumAdapter2(Context context, List<AnswerQuesBean2.DataBean.AnswerBean>  list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.mData = list;
	}

	/**
	 * Resets every display flag to show-all mode, so a new list never inherits a previous reveal.
	 */
	public void setData(List<AnswerQuesBean2.DataBean.AnswerBean>  data,int width) {
		this.mData = data;
		this.width = width;
		checkedPosition=0;//每次重新赋值数据都要重置，
		isshow=true;
		isCheck=false;
		checkposs="";
		istrue=true;
		notifyDataSetChanged();
	}
	/**
	 * Hides all cells; with isCheck false, getView still sets each icon, but the view stays
	 * INVISIBLE.
	 */
	public void setGone(){
		isshow=false;
		notifyDataSetChanged();
	}
	/**
	 * Always sets isshow false, so unrevealed cells stay invisible. Example: ("1-3", true) shows
	 * cells 1 and 3 only, while istrue false shows every cell.
	 */
	public void setCheckedItem(int position,String checkposs,boolean istrue) {
		checkedPosition = position;
		this.checkposs = checkposs;
		this.istrue = istrue;
		isshow=false;
		isCheck=true;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view exists; the ViewHolder tag lets reused
		// rows skip findViewById.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_nine_table, null);
			viewHolder.img_nine_table = (ImageView) view.findViewById(R.id.img_nine_table);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		//动态设置控件的宽高：
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.img_nine_table.getLayoutParams();
		// Needs the image's parent in item_nine_table to be a LinearLayout for the cast above;
		// equal width and height keep cells square.
		params.width = width;
		params.height = width;
		viewHolder.img_nine_table.setLayoutParams(params);

		if (isshow){
			viewHolder.img_nine_table.setVisibility(View.VISIBLE);
		}else {
			// Clearing the image before hiding stops a recycled cell from showing an icon from
			// another position.
			viewHolder.img_nine_table.setImageResource(R.color.colortrans);
            viewHolder.img_nine_table.setVisibility(View.INVISIBLE);
		}

		if (isCheck){
			// Each "-"-separated piece must be an integer, otherwise Integer.parseInt throws
			// NumberFormatException during layout.
			String[] strings = checkposs.split("-");
			if (istrue){
				// Cells missing from the list keep the hidden, transparent state from the isshow
				// block.
				for (int i = 0; i <strings.length ; i++) {
					if (Integer.parseInt(strings[i])==position){//条件如果满足就为true现显示
						viewHolder.img_nine_table.setVisibility(View.VISIBLE);
						// Only "0" to "9" are matched; any other value, or null, sets no image.
						String answer = mData.get(position).getOpt();
						if ("0".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.color.colortrans);
						} else if ("1".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_one);
						} else if ("2".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_two);
						} else if ("3".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_three);
						} else if ("4".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_fore);
						} else if ("5".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_five);
						} else if ("6".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_six);
						} else if ("7".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_seven);
						} else if ("8".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_eight);
						} else if ("9".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_nine);
						}
					}
				}
			}else{
				// Reveals every cell with its icon, ignoring checkposs.
				viewHolder.img_nine_table.setVisibility(View.VISIBLE);
				String answer = mData.get(position).getOpt();
				if ("0".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.color.colortrans);
				} else if ("1".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_one);
				} else if ("2".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_two);
				} else if ("3".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_three);
				} else if ("4".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_fore);
				} else if ("5".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_five);
				} else if ("6".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_six);
				} else if ("7".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_seven);
				} else if ("8".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_eight);
				} else if ("9".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_nine);
				}
			}

		}else{
			// Reached after setData or setGone; visibility was already decided by isshow above.
			String answer = mData.get(position).getOpt();
			if ("0".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.color.colortrans);
			} else if ("1".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_one);
			} else if ("2".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_two);
			} else if ("3".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_three);
			} else if ("4".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_fore);
			} else if ("5".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_five);
			} else if ("6".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_six);
			} else if ("7".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_seven);
			} else if ("8".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_eight);
			} else if ("9".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_nine);
			}
		}



		return view;
	}

	public static class ViewHolder {
		ImageView img_nine_table;
	}

}
