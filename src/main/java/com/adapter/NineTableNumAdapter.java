/*
 * Feeds a grid of square image cells, one per answer in mData, where each cell shows a number icon
 * picked by its opt_answer string: "0" draws the transparent color and "1" to "16" draw the
 * matching icon. The public fields isshow, isCheck, checkposs and istrue hold the display state.
 * setData, setGone and setCheckedItem each rewrite that state and then call notifyDataSetChanged,
 * so getView redraws every cell from it. setData starts a round with all icons shown, setGone
 * hides every cell, and setCheckedItem reveals either the listed positions or all cells.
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

public class NineTableNumAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<AnswerQuesBean.DataBean.AnswerBean> mData;
	private Context context;
	public int checkedPosition=0;
	/**
	 * When false, getView first blanks each cell to the transparent color and makes it INVISIBLE,
	 * and the isCheck branch may then make chosen cells visible again.
	 */
	public boolean isshow=true;
	/**
	 * Set only by setCheckedItem and cleared by setData; while it is false, getView never parses
	 * checkposs.
	 */
	public boolean isCheck=false;
	/**
	 * Cell positions joined by "-", for example "0-4-8"; it is read only while isCheck and istrue
	 * are both true.
	 */
	public String checkposs="";
	/**
	 * While isCheck is true, true reveals only the positions in checkposs and false reveals every
	 * cell.
	 */
	public boolean istrue=true;


	/**
	 * Side length given to both the width and the height of every image, in pixels because it goes
	 * straight into LayoutParams; it stays 90 until setData passes another value.
	 */
	public int width=90;

	/**
	 * Leaves mData null, so setData must run before the adapter is attached, or getCount throws
	 * NullPointerException.
	 */
	public NineTableNumAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public NineTableNumAdapter(Context context, List<AnswerQuesBean.DataBean.AnswerBean>  list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.mData = list;
	}

	/**
	 * Puts every display flag back to show-all mode, so state from an earlier setGone or
	 * setCheckedItem does not carry over to the new list.
	 */
	public void setData(List<AnswerQuesBean.DataBean.AnswerBean>  data,int width) {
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
	 * Only clears isshow: with isCheck still false, every cell ends INVISIBLE, though getView
	 * still loads its icon underneath.
	 */
	public void setGone(){
		isshow=false;
		notifyDataSetChanged();
	}
	/**
	 * Always forces isshow to false, so any cell the isCheck branch does not reveal stays
	 * invisible. Example: ("0-4-8", true) shows icons at cells 0, 4 and 8 only, while ("0-4-8",
	 * false) shows every cell.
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
		// Inflates item_nine_table only when no recycled view is passed in, and keeps the
		// ImageView in a ViewHolder tag so later calls skip findViewById.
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
		// The cast above requires the image's parent in item_nine_table to be a LinearLayout;
		// width and height get the same value, so each cell stays square.
		params.width = width;
		params.height = width;
		viewHolder.img_nine_table.setLayoutParams(params);

		if (isshow){
			viewHolder.img_nine_table.setVisibility(View.VISIBLE);
		}else {

			// The image is cleared before it is hidden, so a recycled cell does not keep an icon
			// from another position.
			viewHolder.img_nine_table.setImageResource(R.color.colortrans);
            viewHolder.img_nine_table.setVisibility(View.INVISIBLE);
		}

		if (isCheck){
			// Each piece must parse as an int: an empty or non-numeric checkposs makes
			// Integer.parseInt throw NumberFormatException while the grid lays out.
			String[] strings = checkposs.split("-");
			if (istrue){
				// A position that matches no piece keeps the invisible, transparent state set
				// above, because setCheckedItem made isshow false; a repeated position just sets
				// the same icon twice.
				for (int i = 0; i <strings.length ; i++) {
					if (Integer.parseInt(strings[i])==position){//条件如果满足就为true现显示
						viewHolder.img_nine_table.setVisibility(View.VISIBLE);
						// Values outside "0" to "16", null included, match no branch, so no image
						// is set for them.
						String answer = mData.get(position).getOpt_answer();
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
						}else if ("10".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_ten);
						}else if ("11".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_eleven);
						}else if ("12".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_twelve);
						}else if ("13".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_thirteen);
						}else if ("14".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_fourteen);
						}else if ("15".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_fifteen);
						}else if ("16".equals(answer)) {
							viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_sixteen);
						}
					}
				}
			}else{
				// Reveals every cell, whatever checkposs holds, using the same icon table as the
				// listed-positions branch.
				viewHolder.img_nine_table.setVisibility(View.VISIBLE);
				String answer = mData.get(position).getOpt_answer();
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
				}else if ("10".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_ten);
				}else if ("11".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_eleven);
				}else if ("12".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_twelve);
				}else if ("13".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_thirteen);
				}else if ("14".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_fourteen);
				}else if ("15".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_fifteen);
				}else if ("16".equals(answer)) {
					viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_sixteen);
				}
			}

		}else{
			// Path taken after setData or setGone: the icon is always loaded, and visibility comes
			// only from the isshow block above.
			String answer = mData.get(position).getOpt_answer();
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
			}else if ("10".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_ten);
			}else if ("11".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_eleven);
			}else if ("12".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_twelve);
			}else if ("13".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_thirteen);
			}else if ("14".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_fourteen);
			}else if ("15".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_fifteen);
			}else if ("16".equals(answer)) {
				viewHolder.img_nine_table.setImageResource(R.mipmap.icon_num_sixteen);
			}
		}



		return view;
	}

	public static class ViewHolder {
		ImageView img_nine_table;
	}
}
