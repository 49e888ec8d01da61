/*
 * Shows a drawing surface with a save button; tapping save renders the palette view to a bitmap
 * and passes it to saveImg.
 */
package com.quamezo.hxhj;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braberia.PaletteView;
import com.util.MyLog;

public class DrawimgActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_save1;
    private PaletteView img_draw3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int initLayout() {
        return R.layout.activity_drawimg;
    }

    @Override
    protected void initListener() {
        // tv_save1 is only assigned in initView, which must have run before this call.
        tv_save1.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        changeTitle("张小明");
        getVoiceList("name");
        tv_save1 = (TextView)findViewById(R.id.tv_saveaaa);
        img_draw3 = (PaletteView)findViewById(R.id.img_draw3);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_saveaaa://保存图片
                MyLog.e("保存图片","保存图片");
                // The bitmap is built at click time, so it captures whatever has been drawn so
                // far.
                img_draw3.saveImg(img_draw3.buildBitmap());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
