/*
 * TextView that always reports itself focused, so an ellipsize=marquee text keeps scrolling
 * without the view holding real focus.
 */
package com.braberia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueTextView extends TextView {

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    /**
     * 因为一开始调用ellipsize=marquee方法的时候，默认isFocused返回为false，所以此方法改为永远返回true。（模拟长时间获取焦点）
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
