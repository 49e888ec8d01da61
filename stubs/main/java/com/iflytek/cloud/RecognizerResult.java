// Stand-in for com.iflytek.cloud.RecognizerResult of the iFlytek MSC SDK (not on any registry).
// Holds one dictation result in the SDK's JSON form.
package com.iflytek.cloud;

public class RecognizerResult {
    private String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
