/*
 * Lists NoExpertBean entries in a RecyclerView, one item_weituiguang row per entry showing its
 * card_no, followed by one footer row at index mDatas.size(). getItemViewType marks that last
 * index as TYPE_BOTTOM, onCreateViewHolder uses the view given to setBottomView for it, and
 * onBindViewHolder skips binding it. A click on a normal row reports that row's index to the
 * OnItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.NoExpertBean;
import com.myapp.MyApp;
import com.quamezo.hxhj.R;

import java.util.List;

public class NoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<NoExpertBean.DataBeanX.DataBean> mDatas;
	private Context context;
	// 添加底部布局
	private View bottomView;
	public static final int TYPE_NORMAL = 5;
	public static final int TYPE_BOTTOM = 6;
	private MyApp myApp;

	/**
	 * The list must be non-null, because getItemCount and getItemViewType call size on it.
	 */
	public NoRecyclerViewAdapter(List<NoExpertBean.DataBeanX.DataBean> mData, Context context, MyApp myApp) {
		super();
		this.mDatas = mData;
		this.context = context;
		this.myApp = myApp;

	}

	/**
	 * item的点击事件
	 */
	private OnItemClickListener mListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * 设置底部布局
	 */
	public void setBottomView(View view) {
		bottomView = view;
	}

	public void setDatas(List<NoExpertBean.DataBeanX.DataBean> datas){
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == mDatas.size()) {
			return TYPE_BOTTOM;
		}
		return TYPE_NORMAL;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Without a setBottomView call, the footer slot gets an inflated normal row that
		// onBindViewHolder leaves unbound.
		if (bottomView != null && viewType == TYPE_BOTTOM) {
			return new Holder(bottomView);
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weituiguang, parent, false);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// 如果显示底部布局
		if (getItemViewType(position) == TYPE_BOTTOM) {
			return;
		}
		// The layout position equals the data index because the footer comes after every entry;
		// with 3 entries, positions 0 to 2 bind data and 3 is the footer.
		final int pos = getRealPosition(holder);
		final NoExpertBean.DataBeanX.DataBean data = mDatas.get(pos);
		if (holder instanceof Holder) {
			//显示数据
			((Holder) holder).tv_name.setText(data.getCard_no());
			//点击事件监听
			if (mListener!= null){
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mListener.onItemClick(pos);
						}
					});
			}
		}
	}

	public int getRealPosition(RecyclerView.ViewHolder holder) {
		return holder.getLayoutPosition();
	}

	@Override
	public int getItemCount() {
		// The extra slot is the footer, so an empty list still shows one row.
		return mDatas.size()+1;
	}

	// 自定义的ViewHolder，持有每个Item的的所有界面元素
	class Holder extends RecyclerView.ViewHolder {
		private TextView tv_name;

		public Holder(View view) {
			super(view);
			tv_name = (TextView) view.findViewById(R.id.tv_item);
		}
	}

	/**
	 * 点击事件接口
	 */
	public interface OnItemClickListener {
		void onItemClick(int position);
	}

}
