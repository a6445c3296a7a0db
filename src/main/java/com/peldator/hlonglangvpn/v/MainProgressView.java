/*
 * Draws a faint full-circle track with a coloured arc over it; the arc's length follows angle and
 * its start follows rotation. The frame runnable is posted on attach and removed on detach. It
 * runs every FRAME_MS on the main looper and moves angle and rotation as running and spinning ask.
 * It invalidates only when either value differs from the drawnAngle and drawnRotation that onDraw
 * last recorded. That comparison is how a caller's direct write to angle reaches the screen
 * without an invalidate call.
 */
package com.peldator.hlonglangvpn.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.peldator.hlonglangvpn.R;

/**
 * The ring round the main screen's power button. angle (0-360) is how much of the ring is filled,
 * from the top, clockwise. The fields are written directly; while the view is attached a frame
 * task redraws it when they change. While running the fill grows and starts over; while spinning
 * the filled part turns.
 */
public class MainProgressView extends View {
    /**
     * 25 frames a second: running fills the ring in 72 frames (2.88 s), and spinning turns it once
     * in 45 frames (1.8 s).
     */
    static final long FRAME_MS = 40L;

    public int angle;
    public boolean running;
    public boolean spinning;
    /** A timer driving the ring, if one was set; it is cancelled when the ring is reset. */
    public CountDownTimer spinTimer;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF oval = new RectF();
    /** Where the filled part starts, turned by spinning. */
    int rotation;
    /**
     * -1 differs from the starting values of 0, so the first frame after attach always
     * invalidates.
     */
    int drawnAngle = -1;
    int drawnRotation = -1;

    final Runnable frame = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            if (running) {
                // At 360 or above the fill starts over at 0. Otherwise it grows by 5, capped at
                // 360: 355 → 360 → 0 → 5.
                angle = angle >= 360 ? 0 : Math.min(360, angle + 5);
            }
            // Stopped, the filled part starts at the top again.
            rotation = spinning ? (rotation + 8) % 360 : 0;
            if (angle != drawnAngle || rotation != drawnRotation) {
                invalidate();
            }
            // Reposts even when nothing changed, so the public fields keep being polled until
            // onDetachedFromWindow removes the task.
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public MainProgressView(Context context) {
        this(context, null);
    }

    public MainProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        // ARGB white with alpha 0x33, so the track shows only faintly under the ring.
        trackPaint.setColor(0x33FFFFFF);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(context.getColor(R.color.loading_color));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        // A twentieth of the side, at least 3 px: a 200 px box gives 10 px.
        float stroke = Math.max(3f, size / 20f);
        trackPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 0f, 360f, false, trackPaint);
        // Clamps the public angle, so a negative value draws no fill and anything above 360 draws
        // a full ring.
        int sweep = Math.max(0, Math.min(360, angle));
        // A full ring that spins shows a gap, so the turning can be seen.
        if (spinning && sweep >= 360) {
            sweep = 300;
        }
        // -90 moves the start from 3 o'clock to the top; a rotation of 90 then starts the fill at
        // 3 o'clock.
        canvas.drawArc(oval, -90f + rotation, sweep, false, ringPaint);
        // Recording what was drawn lets the frame task skip invalidate while nothing moves.
        drawnAngle = angle;
        drawnRotation = rotation;
    }
}
