/*
 * Touch events build up mPaths. ACTION_DOWN opens a Path and appends it, while move and up events
 * extend the open one. onDraw repaints every stored path on each draw with the one shared Paint.
 * buildBitmap renders the view into a new bitmap, and saveImg accepts any Bitmap, not only one
 * from buildBitmap, so the two calls are independent.
 */
package com.braberia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A drawing pad: each finger stroke becomes a Path drawn with one black Paint. undo() drops the
 * last stroke, clear() drops all. saveImg writes a bitmap as PNG to
 * external storage /huiduji_img/drawpicxzj.PNG, the file the answer screens read back.
 */
public class PaletteView extends View {
    private static final String FILE_NAME = "drawpicxzj.PNG";

    /**
     * Strokes are kept in drawing order; undo removes from the end, so the newest stroke goes
     * first.
     */
    private final List<Path> mPaths = new ArrayList<>();
    private Paint mPaint;
    /**
     * The stroke under the finger, or null between gestures; moves with no open stroke are
     * ignored.
     */
    private Path mCurrentPath;

    public PaletteView(Context context) {
        super(context);
        init();
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Width is 5 density-independent pixels, for example 15 pixels on a density-3 screen.
        mPaint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All strokes are redrawn every time, so drawing cost grows with the number and length of
        // strokes.
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a surrounding scroll view from taking the stroke.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mCurrentPath = new Path();
                mCurrentPath.moveTo(x, y);
                // A tap alone leaves a dot.
                mCurrentPath.lineTo(x + 0.1f, y + 0.1f);
                // The stroke is added at touch down, so it is visible, and undo can remove it,
                // while it is still being drawn.
                mPaths.add(mCurrentPath);
                invalidate();
                // Returning true on down is what makes the later move and up events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentPath != null) {
                    // The last point is added before the stroke is closed.
                    mCurrentPath.lineTo(x, y);
                    mCurrentPath = null;
                    invalidate();
                }
                return true;
            default:
                // Other actions, such as a second finger going down, get View's default handling
                // and do not start new strokes.
                return super.onTouchEvent(event);
        }
    }

    public void undo() {
        if (!mPaths.isEmpty()) {
            mPaths.remove(mPaths.size() - 1);
            // Undo during a drag also ends the open stroke, so further moves in that gesture draw
            // nothing.
            mCurrentPath = null;
            invalidate();
        }
    }

    public void clear() {
        mPaths.clear();
        mCurrentPath = null;
        invalidate();
    }

    /** The view as drawn now (background and strokes), on a white ground. */
    public Bitmap buildBitmap() {
        // Size is at least 1x1 because createBitmap rejects zero dimensions, which is what
        // getWidth and getHeight give before the view is laid out.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first, so transparent areas come out white rather than clear.
        canvas.drawColor(Color.WHITE);
        // draw renders the background and the onDraw strokes at the view's own coordinates.
        draw(canvas);
        return bitmap;
    }

    /** Writes the bitmap as PNG to huiduji_img/drawpicxzj.PNG, replacing any earlier drawing. */
    public void saveImg(Bitmap bitmap) {
        // Any failure to open or write the file is caught and printed, so the caller gets no
        // result or exception back.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/huiduji_img/");
        if (!dir.exists()) {
            // If making the folder fails, opening the file throws and is caught below.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, FILE_NAME));
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the file handle is released even when compress or flush
            // throws.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
