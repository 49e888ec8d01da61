package com.braberia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

/**
 * An ImageView that keeps a width:height ratio, read from the plain attributes "ratio_width" and
 * "ratio_height" (res/xml/layout_ratioimageview.xml). When its parent does not fix the height,
 * the height is set to width * ratio_height / ratio_width.
 */
public class RatioImageView extends ImageView {
    private float mRatioWidth;
    private float mRatioHeight;

    public RatioImageView(Context context, AttributeSet attrs) {
        // The parser must be moved to the root tag before super and readFloat read any attribute
        // from it.
        super(context, toFirstTag(attrs));
        mRatioWidth = readFloat(attrs, "ratio_width", 0f);
        mRatioHeight = readFloat(attrs, "ratio_height", 0f);
    }

    /**
     * Xml.asAttributeSet(getResources().getXml(...)) hands over a parser still at the start of the
     * document, where no attributes can be read; move it to the root element first.
     */
    private static AttributeSet toFirstTag(AttributeSet attrs) {
        if (attrs instanceof XmlPullParser) {
            XmlPullParser parser = (XmlPullParser) attrs;
            try {
                int type = parser.getEventType();
                while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                    type = parser.next();
                }
            } catch (Exception e) {
                // A parse failure is only logged, and attrs is returned as it is.
                e.printStackTrace();
            }
        }
        return attrs;
    }

    /** Reads the raw text of a namespace-less attribute, so "2.3" and "1" both work. */
    private static float readFloat(AttributeSet attrs, String name, float defaultValue) {
        if (attrs == null) {
            return defaultValue;
        }
        // With a null namespace, only unprefixed attributes match; a prefixed "app:ratio_width" is
        // not found.
        String value = attrs.getAttributeValue(null, name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ratio applies only when both values are positive, the height is not fixed and the
        // width has a bound. Otherwise measuring is left unchanged.
        if (mRatioWidth > 0 && mRatioHeight > 0
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 300 with ratio 4:3 gives height 225. The fraction is truncated.
            int height = (int) (width * mRatioHeight / mRatioWidth);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
