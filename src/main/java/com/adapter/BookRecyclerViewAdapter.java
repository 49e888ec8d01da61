/*
 * Shows books as rows with a rounded cover image, a name, a description and a free-trial button,
 * then one footer row. The footer sits at index size, and getItemViewType and getItemCount agree
 * on it. For each entry, onBindViewHolder fills the texts and shows or hides the trial button by
 * the entry's test id. It also wires the button to read the saved login token on each click: with
 * no token it opens LoginActivity, otherwise AnswerQueActivity with the test and course ids. The
 * list passed in must not be null, since size() is called on it.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.BookBean;
import com.myapp.MyApp;
import com.util.GlideUtils;
import com.quamezo.hxhj.AnswerQueActivity;
import com.quamezo.hxhj.LoginActivity;
import com.quamezo.hxhj.R;

import java.util.List;

public class BookRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries only; the footer has no element here, so valid indices run from 0 to size-1.
     */
    private List<BookBean.DataBean> mDatas;
    private Context context;
    /**
     * Optional footer view; when it is null, the footer position gets an inflated entry layout
     * that is left unbound.
     */
    private View bottomView;
    private MyApp myApp;
    public static final int TYPE_NORMAL = 5;
    public static final int TYPE_BOTTOM = 6;

    public BookRecyclerViewAdapter(List<BookBean.DataBean> mDatas, Context context,MyApp myApp) {
        this.mDatas = mDatas;
        this.context = context;
        this.myApp = myApp;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 5 entries give positions 0 to 4 as books and position 5 as the footer.
        if(position == mDatas.size()) {
            return TYPE_BOTTOM;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the entry layout when no footer view was provided, so a TYPE_BOTTOM holder
        // is never built on null.
        if(null != bottomView && viewType == TYPE_BOTTOM){
            Holder holder = new Holder(bottomView);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recoommend, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == TYPE_BOTTOM){
            return;
        }
        // The captured pos is what the row click reports, fixed at the time of this bind.
        final int pos = getRealPosition(holder);
        BookBean.DataBean bean = mDatas.get(pos);

        if (holder instanceof Holder) {
            GlideUtils.loadRoundCircleImage(context, bean.getLogo_image(),((Holder) holder).img);
            ((Holder) holder).tv_name.setText(bean.getName());
            ((Holder) holder).tv_content.setText(bean.getDescription());
            // The listener must be registered before binding; rows bound earlier pick it up on
            // their next bind.
            if(mListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(pos);
                    }
                });
            }
            // Both ids are captured for the trial-button click; the course id becomes a string
            // through concatenation.
            final String testId = bean.getTest_id();
            final String course_id = bean.getId()+"";

            // A test id of exactly "0" hides the trial button with INVISIBLE, which keeps its
            // space in the row. Any other value, including null, shows it.
            if ("0".equals(testId)){
                ((Holder) holder).tv_freetry.setVisibility(View.INVISIBLE);
            }else {
                ((Holder) holder).tv_freetry.setVisibility(View.VISIBLE);
            }

            ((Holder) holder).tv_freetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is read on every click, not at bind time, so a login made after
                    // the row was bound is seen on the next tap.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
                    String userToKen = sharedPreferences.getString("token", "");
                    // The default "" means a missing token is treated the same as an empty one,
                    // and both lead to the login screen without extras.
                    if ("".equals(userToKen)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }else {

                        Intent intent = new Intent(context, AnswerQueActivity.class);
                        // The test id is sent under the key "catelog_id"; because of the ""+
                        // prefix, a null test id is sent as the text "null".
                        intent.putExtra("catelog_id",""+testId);
                        intent.putExtra("course_id",""+course_id);
                        context.startActivity(intent);
                    }
                }
            });

        }

    }
    /**
     * 获取到真实Item 位置
     * 与getLayoutPosition 一致
     *
     * @param holder Holder
     * @return 位置
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }


    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields a single footer row.
        return mDatas.size()+1;
    }

    public void setDatas(List<BookBean.DataBean> mDatas) {
        // Replaces the list reference and then forces a full rebind; the caller's list object is
        // then read directly by later counts and binds.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder{
        private ImageView img;
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_seedetail;
        private TextView tv_freetry;
        /**
         * Built on the footer view, these lookups may return null when the ids are missing there;
         * footer holders are skipped in binding.
         */
        public Holder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_seedetail = (TextView) itemView.findViewById(R.id.tv_seedetail);
            tv_freetry = (TextView) itemView.findViewById(R.id.tv_freetry);
        }
    }

    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }
    public void setBottomView(View bottom){
        bottomView = bottom;

    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}
