package com.drateno.android.sdk.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with one thumb, the left one, over 0..100: dragging it along the track reports its value
 * through OnRangeChangedListener, between a start and a stop of tracking.
 */
public class RangeSeekBar extends View {

    private static final int COLOR_TRACK = 0xFFBDBDBD;
    private static final int COLOR_PROGRESS = 0xFF1565C0;
    private static final int COLOR_THUMB_PRESSED = 0xFF0D47A1;

    /**
     * Values run from 0 to MAX_VALUE, and the right value reported is always this top.
     */
    private static final float MAX_VALUE = 100f;

    private float leftValue;

    /**
     * 10dp and 4dp in pixels: a density of 2.0 gives 20px and 8px.
     */
    private final float thumbRadius;
    private final float trackHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 4 * density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The track is inset by the thumb radius on each side, so the thumb at 0 or 100 stays inside
     * the padding.
     */
    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    /**
     * Width 200px, no padding, radius 20px: the track runs from 20 to 180, a length of 160.
     */
    private float trackLength() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the area between the top and bottom padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float end = start + trackLength();
        // With the track above, a value of 50 puts the thumb at 20 + 160 * 0.5 = 100.
        float thumbX = start + trackLength() * leftValue / MAX_VALUE;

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
            // Tracking starts before the first move, so the listener sees start, then changes,
            // then stop.
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                listener.onStartTrackingTouch(this, true);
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
                listener.onStopTrackingTouch(this, true);
                return true;
        }
        // Other actions, such as extra pointers, get View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Puts the thumb under x, kept on the track, and reports the new value with the range's top as
     * the right value.
     */
    private void moveThumb(float x) {
        // On the track above, x = 60 gives (60 - 20) / 160 = 0.25, a value of 25.
        float fraction = (x - trackStart()) / trackLength();
        // Clamps the fraction: x left of the track gives 0, and x right of it gives 100.
        fraction = Math.max(0f, Math.min(1f, fraction));
        leftValue = fraction * MAX_VALUE;
        invalidate();
        listener.onRangeChanged(this, leftValue, MAX_VALUE, true);
    }
}
