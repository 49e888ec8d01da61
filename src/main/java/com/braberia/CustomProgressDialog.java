/*
 * Progress dialog whose body is the progress_dialog2 layout, with an image loaded by Glide into
 * loadingIv. onCreate inflates the layout before loading the image, so the ImageView exists when
 * Glide gets it.
 */
package com.braberia;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamezo.hxhj.R;

public class CustomProgressDialog extends ProgressDialog {
    private Context mContext;
    private String mLoadingTip;
    private TextView mLoadingTv;
    private ImageView mImageView;
    private AnimationDrawable mAnimation;

    public CustomProgressDialog(Context context, String content, int id) {
        super(context, id);
        this.mContext = context;
        this.mLoadingTip = content;
        // Only outside touches are blocked; the back key still follows the dialog's cancelable
        // setting.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: mImageView stays null until the layout is set and looked up,
        // and initData passes it to Glide.
        initView();
        initData();
    }

    private void initData() {
        //使用ImageView显示动画
        Glide.with(mContext).load(R.mipmap.loading52).into(mImageView);
    }

    //初始化视图
    private void initView() {
        setContentView(R.layout.progress_dialog2);
        mImageView = (ImageView) findViewById(R.id.loadingIv);
    }
}
