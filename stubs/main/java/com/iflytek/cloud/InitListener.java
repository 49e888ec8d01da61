// Stand-in for com.iflytek.cloud.InitListener of the iFlytek MSC SDK (not on any registry).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
