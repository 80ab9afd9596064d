package com.drateno.android.sdk.view.seekbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Seek bar with one thumb, the left one: dragging it along the track reports its value through
 * OnRangeChangedListener, between a start and a stop of tracking. The range comes from the
 * layout's rsb_min and rsb_max attributes (declare-styleable RangeSeekBar), 0..100 without them.
 */
public class RangeSeekBar extends View {

    private static final int COLOR_TRACK = 0xFFBDBDBD;
    private static final int COLOR_PROGRESS = 0xFF1565C0;
    private static final int COLOR_THUMB_PRESSED = 0xFF0D47A1;

    private float minValue;
    private float maxValue;
    private float leftValue;

    private final float thumbRadius;
    private final float trackHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No R class is generated for the SDK, so the attributes are found by name, in the
        // ascending order obtainStyledAttributes needs.
        Resources res = context.getResources();
        int minAttr = res.getIdentifier("rsb_min", "attr", context.getPackageName());
        int maxAttr = res.getIdentifier("rsb_max", "attr", context.getPackageName());
        int[] styleable = { minAttr, maxAttr };
        Arrays.sort(styleable);
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        minValue = a.getFloat(Arrays.binarySearch(styleable, minAttr), 0f);
        maxValue = a.getFloat(Arrays.binarySearch(styleable, maxAttr), 100f);
        a.recycle();
        leftValue = minValue;

        float density = res.getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 4 * density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackLength() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float end = start + trackLength();
        float thumbX = start + trackLength() * (leftValue - minValue) / (maxValue - minValue);

        paint.setColor(COLOR_TRACK);
        canvas.drawRect(start, cy - trackHeight / 2, end, cy + trackHeight / 2, paint);
        paint.setColor(COLOR_PROGRESS);
        canvas.drawRect(start, cy - trackHeight / 2, thumbX, cy + trackHeight / 2, paint);
        paint.setColor(isPressed() ? COLOR_THUMB_PRESSED : COLOR_PROGRESS);
        canvas.drawCircle(thumbX, cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(event.getX());
                // falls through: the drag ends
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Puts the thumb under x, kept on the track, and reports the new value with the range's top as
     * the right value.
     */
    private void moveThumb(float x) {
        float fraction = (x - trackStart()) / trackLength();
        fraction = Math.max(0f, Math.min(1f, fraction));
        leftValue = minValue + fraction * (maxValue - minValue);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, maxValue, true);
        }
    }
}
