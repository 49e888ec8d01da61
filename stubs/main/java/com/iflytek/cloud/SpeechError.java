// Stand-in for com.iflytek.cloud.SpeechError of the iFlytek MSC SDK (not on any registry).
// The app only receives it in RecognizerListener.onError.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }
}
