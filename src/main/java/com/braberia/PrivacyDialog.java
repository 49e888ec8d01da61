package com.braberia;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.quamezo.hxhj.R;

/**
 * The first-run privacy consent dialog. Its layout (dialog_privacy) is set in the constructor so the
 * caller can look up tv_privacy_tips, btn_exit and btn_enter before show().
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView; requesting it after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
    }
}
