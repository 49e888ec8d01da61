// Stand-in for com.iflytek.cloud.SpeechUtility of the iFlytek MSC SDK (not on any registry).
// There is no cloud service to log in to; createUtility only returns an object.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
