package com.braberia;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.util.ToastUtils;

/**
 * An EditText for a whole number within [min, max]. After setRegion and setTextWatcher, a typed
 * number above max is replaced by max and one below min by min, each with a toast.
 */
public class RegionNumberEditText extends EditText {
    private int mMax = Integer.MAX_VALUE;
    private int mMin = Integer.MIN_VALUE;

    public RegionNumberEditText(Context context) {
        super(context);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Note the order: max comes first, then min.
     */
    public void setRegion(int max, int min) {
        mMax = max;
        mMin = min;
    }

    /**
     * Each call adds one more watcher, so this should run once per view.
     */
    public void setTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (!text.matches("-?\\d+")) {
                    // Empty, a lone minus sign or not a number: nothing to check yet.
                    return;
                }
                long value;
                try {
                    // The text is parsed as a long, so values past the int range still compare
                    // correctly, e.g. "3000000000" is above Integer.MAX_VALUE.
                    value = Long.parseLong(text);
                } catch (NumberFormatException e) {
                    // Too many digits for a long: treat it as above the range.
                    value = text.startsWith("-") ? Long.MIN_VALUE : Long.MAX_VALUE;
                }
                if (value > mMax) {
                    setNumber(mMax);
                    ToastUtils.showToast(getContext(), "最大只能输入" + mMax);
                } else if (value < mMin) {
                    setNumber(mMin);
                    ToastUtils.showToast(getContext(), "最小只能输入" + mMin);
                }
            }
        });
    }

    private void setNumber(int value) {
        // The watcher runs again for this text, which is then inside the range and left alone.
        setText(String.valueOf(value));
        // The caret is moved to the end of the replaced text.
        setSelection(length());
    }
}
