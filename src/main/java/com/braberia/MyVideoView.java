/*
 * start and pause each run the normal VideoView call first and then notify the registered
 * PlayListener, if there is one. Only calls that go through these two overrides are reported.
 */
package com.braberia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView that tells a PlayListener each time playback is started or paused. */
public class MyVideoView extends VideoView {

    public interface PlayListener {
        void onStart();

        void onPause();
    }

    /**
     * Holds a single listener: setPlayListener replaces any earlier one, and null turns
     * notification off.
     */
    private PlayListener mPlayListener;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayListener(PlayListener listener) {
        mPlayListener = listener;
    }

    @Override
    public void start() {
        // The listener runs after super.start returns, on the caller's thread.
        super.start();
        if (mPlayListener != null) {
            mPlayListener.onStart();
        }
    }

    @Override
    public void pause() {
        // As with start, the playback call completes before onPause is reported.
        super.pause();
        if (mPlayListener != null) {
            mPlayListener.onPause();
        }
    }
}
