package com.braberia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get verification code" button. start() disables it and shows the seconds left ("60s",
 * "59s", ...); after 60 seconds its original text comes back and it is enabled again.
 */
public class CountDownButton extends Button {
    private static final int COUNT_SECONDS = 60;

    /**
     * Bound to the main looper, so every tick runs on the UI thread, where setText and setEnabled
     * are allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CharSequence mOriginalText;
    private int mSecondsLeft;
    private boolean isFinish = true;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            // Starting at 60, the ticks show 59s down to 1s. The 60th tick, one minute after
            // start, restores the saved text.
            if (mSecondsLeft > 0) {
                setText(mSecondsLeft + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                setText(mOriginalText);
                setEnabled(true);
                isFinish = true;
            }
        }
    };

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // A second start while counting would post another tick and make the seconds drop twice as
        // fast.
        if (!isFinish) {
            return;
        }
        isFinish = false;
        mOriginalText = getText();
        mSecondsLeft = COUNT_SECONDS;
        setEnabled(false);
        setText(mSecondsLeft + "s");
        mHandler.postDelayed(mTick, 1000);
    }

    /** True when no countdown is running. */
    public boolean isFinish() {
        return isFinish;
    }
}
