// Stand-in for com.iflytek.cloud.ui.RecognizerDialog of the iFlytek MSC SDK (not on any registry).
// The app only constructs it; like the recognizer, it reports a successful init.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

public class RecognizerDialog extends Dialog {

    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
    }
}
