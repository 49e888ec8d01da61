package com.quamezo.hxhj;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * ToastUtils.init makes its one Toast with no text, as Android allows; Robolectric's own shadow
 * calls text.toString() there. This one lets the text be null (robolectric.properties).
 */
@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Null becomes "", so Robolectric's toString call cannot throw. Any other text passes
        // through unchanged.
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
