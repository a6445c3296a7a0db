/*
 * Draws a 270-degree arc whose start jumps round in twelve steps, so the gap seems to spin. One
 * main-looper handler drives it: each run advances step, invalidates, and reposts itself every
 * FRAME_MS, and onDraw turns step into the arc's start angle. Attach starts the loop for a visible
 * view and detach stops it. Once a run finds the view hidden it stops reposting, so a view shown
 * again needs loadingRunnable posted again.
 */
package com.peldator.hlonglangvpn.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.peldator.hlonglangvpn.R;

/**
 * A small spinner shown in a row while a speed is being measured. Posting loadingRunnable to
 * handler starts it; removing it from handler stops it. The runnable drops any other pending post
 * of itself before it reposts, so posting it again never makes it run twice as often.
 */
public class InRowLoading extends View {
    static final long FRAME_MS = 80L;
    /**
     * Each frame turns the arc 360 / 12 = 30 degrees, so a full turn takes 12 × 80 = 960 ms.
     */
    static final int STEPS = 12;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            // Hidden or detached rows stop here; onAttachedToWindow starts a visible one again.
            if (getVisibility() != VISIBLE || !isAttachedToWindow()) {
                return;
            }
            // 11 wraps back to 0, keeping step in 0..11 and the start angle below 360.
            step = (step + 1) % STEPS;
            invalidate();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF oval = new RectF();
    /** Which of the STEPS positions the arc starts at. */
    int step;

    public InRowLoading(Context context) {
        this(context, null);
    }

    public InRowLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InRowLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(context.getColor(R.color.loading_color));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            handler.post(loadingRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loadingRunnable);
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
        // An eighth of the side, but at least 2 px: a 24 px box gives 3 px, a 12 px box gives 2
        // px.
        float stroke = Math.max(2f, size / 8f);
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Half the stroke lies outside the path, so the radius is pulled in by half a stroke to
        // stay inside the padding; size 24 and stroke 3 give 10.5.
        float r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // Angles start at 3 o'clock and run clockwise, so step 3 starts the arc at 90 degrees, the
        // bottom.
        canvas.drawArc(oval, step * 360f / STEPS, 270f, false, paint);
    }
}
