// Stand-in for com.iflytek.cloud.ErrorCode of the iFlytek MSC SDK (not on any registry).
// Only the constant the app compares against.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
