/*
 * Shows an animated loading indicator inside an ImageView. The view holds one LoadingDrawable for
 * the chosen LoadingStyle and decides when it may animate. The drawable paints a wave of letters,
 * a ring of dots or turning leaves, all derived from one frame counter. The view calls
 * updateAnimation whenever it is attached, detached or its visibility changes, so the drawable's
 * main-looper callback keeps posting only while the indicator can be seen. Because draw reads only
 * the counter, a stop followed by a start carries on from the same frame.
 */
package com.peldator.hlonglangvpn.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import loading.dialog.LoadingStyle;

/**
 * An ImageView that shows an animated loading drawable. setLoadingBuilder picks the animation;
 * ImageView's setColorFilter tints it. The animation runs only while the view is attached and
 * shown.
 */
public class LoadingView extends ImageView {

    public LoadingStyle loadingStyle;

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLoadingBuilder(LoadingStyle.STAR_LOADING);
    }

    /**
     * Installs the drawable for the style; null gives STAR_LOADING. Subclasses may override this;
     * it is called from the constructor.
     */
    public void setLoadingBuilder(LoadingStyle loadingBuilder) {
        LoadingStyle style = loadingBuilder == null ? LoadingStyle.STAR_LOADING : loadingBuilder;
        Drawable old = getDrawable();
        // The old drawable is stopped before it is replaced; left running, its callback would keep
        // reposting every 50 ms for a drawable nobody shows.
        if (old instanceof LoadingDrawable) {
            ((LoadingDrawable) old).stop();
        }
        loadingStyle = style;
        setImageDrawable(new LoadingDrawable(this, style));
        // During construction the view is not yet attached, so the new drawable stays stopped
        // until onAttachedToWindow starts it.
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Still counted as attached while this runs, so the animation is stopped directly.
        Drawable drawable = getDrawable();
        if (drawable instanceof LoadingDrawable) {
            ((LoadingDrawable) drawable).stop();
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Covers this view or any ancestor turning hidden or visible again, which
        // onAttachedToWindow alone would miss.
        updateAnimation();
    }

    /** Starts the drawable's animation while attached and shown, stops it otherwise. */
    public void updateAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof LoadingDrawable) {
            // isShown also requires every ancestor to be visible, so a hidden parent stops the
            // animation as well.
            if (isAttachedToWindow() && isShown()) {
                ((LoadingDrawable) drawable).start();
            } else {
                ((LoadingDrawable) drawable).stop();
            }
        }
    }

    /** The text a TEXT drawable shows: LoadingTextView's text, empty for other views. */
    String loadingText() {
        if (this instanceof LoadingTextView) {
            String text = ((LoadingTextView) this).text;
            // A null text is turned into an empty string so that drawText can skip drawing with a
            // single isEmpty check.
            return text == null ? "" : text;
        }
        return "";
    }

    /**
     * Draws one style in white; the colour filter ImageView sets gives it its colour. A frame
     * advances the phase every FRAME_MS on the main looper.
     */
    static final class LoadingDrawable extends Drawable implements Animatable, Runnable {
        static final long FRAME_MS = 50L;
        static final int DOTS = 8;
        static final int LEAVES = 4;

        final LoadingView view;
        final LoadingStyle style;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Intrinsic size of the non-text styles: 40 dp rounded to pixels, for example 80 px on a
         * screen of density 2.0.
         */
        final int size;
        final float textSize;
        final RectF oval = new RectF();
        /**
         * Multiplied into every paint alpha below, so 255 draws at full strength and 0 hides
         * everything.
         */
        int alpha = 255;
        boolean running;
        /** Frames drawn since the drawable was made. */
        int frame;

        LoadingDrawable(LoadingView view, LoadingStyle style) {
            this.view = view;
            this.style = style;
            this.size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, view.getResources().getDisplayMetrics()));
            this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, view.getResources().getDisplayMetrics());
            paint.setColor(0xFFFFFFFF);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Nothing is drawn until the view has given bounds, which also keeps the radius
            // arithmetic away from zero sizes.
            if (b.isEmpty()) {
                return;
            }
            switch (style) {
                case TEXT:
                    drawText(canvas, b);
                    break;
                case LEAF_ROTATE:
                    drawLeaves(canvas, b);
                    break;
                // STAR_LOADING and every style without its own case get the dot ring.
                default:
                    drawStars(canvas, b);
                    break;
            }
        }

        /** Letters in a wave that runs from left to right. */
        void drawText(Canvas canvas, Rect b) {
            String text = view.loadingText();
            if (text.isEmpty()) {
                return;
            }
            paint.setTextSize(textSize);
            float width = paint.measureText(text);
            // Shrinks the text to fit the bounds.
            if (width > b.width()) {
                // Scales the size by the ratio of the room to the text width. For example, text
                // 200 px wide in bounds 100 px wide drops to half of 16 sp, and the width is then
                // measured again at the new size.
                paint.setTextSize(textSize * b.width() / width);
                width = paint.measureText(text);
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The highest rise is a sixth of the text size, so 48 px letters lift at most 8 px.
            float amplitude = paint.getTextSize() / 6f;
            // ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the glyphs on the vertical centre.
            float baseline = b.exactCenterY() - (fm.ascent + fm.descent) / 2f;
            float x = b.exactCenterX() - width / 2f;
            for (int i = 0; i < text.length(); i++) {
                String letter = text.substring(i, i + 1);
                // Each letter lags its left neighbour by two frames, and one wave lasts 16 frames
                // (800 ms). At frame 4, letter 0 is at sin(π/2) = 1, its top, while letter 2 is at
                // sin(0) = 0.
                double wave = Math.sin((frame - i * 2) * Math.PI / 8);
                paint.setAlpha(alpha);
                // Clamping negative wave values to 0 means letters only rise above the baseline
                // and rest on it for half of each period.
                canvas.drawText(letter, x, baseline - (float) (amplitude * Math.max(0, wave)), paint);
                x += paint.measureText(letter);
            }
        }

        /** A ring of dots; the bright one moves one place every two frames. */
        void drawStars(Canvas canvas, Rect b) {
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float radius = Math.min(b.width(), b.height()) / 2f;
            float dot = radius / 5f;
            // lit moves on every second frame, so a full lap of 8 dots takes 16 frames, or 800 ms.
            int lit = (frame / 2) % DOTS;
            for (int i = 0; i < DOTS; i++) {
                // Dots behind the bright one fade out.
                int behind = (lit - i + DOTS) % DOTS;
                // For example, with lit 2, dot 0 is 2 places behind and gets 255*6/8 = 191. Dot 3
                // is 7 places behind, the place just ahead of lit, and gets 255*1/8 = 31, the
                // dimmest.
                paint.setAlpha(alpha * (DOTS - behind) / DOTS);
                double a = 2 * Math.PI * i / DOTS;
                float r = i == lit ? dot * 1.3f : dot;
                // Centres sit on the radius minus the enlarged dot size, so even the bright dot
                // stays inside the bounds.
                canvas.drawCircle(cx + (float) ((radius - dot * 1.3f) * Math.cos(a)), cy + (float) ((radius - dot * 1.3f) * Math.sin(a)), r, paint);
            }
        }

        /** Leaves round the centre, turning 12 degrees a frame. */
        void drawLeaves(Canvas canvas, Rect b) {
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float radius = Math.min(b.width(), b.height()) / 2f;
            paint.setAlpha(alpha);
            // save and restore keep the rotations below from carrying over to anything drawn later
            // on the canvas.
            canvas.save();
            // 12 degrees per frame gives a full turn every 30 frames, or 1.5 s.
            canvas.rotate((frame * 12) % 360, cx, cy);
            for (int i = 0; i < LEAVES; i++) {
                // Each leaf runs from the centre to the top edge and is two fifths of the radius
                // wide; the quarter turn after each one spreads the four leaves evenly.
                oval.set(cx - radius / 5f, cy - radius, cx + radius / 5f, cy);
                canvas.drawOval(oval, paint);
                canvas.rotate(360f / LEAVES, cx, cy);
            }
            canvas.restore();
        }

        @Override
        public void run() {
            // Guards against a callback that runs after stop; without this check it would keep
            // reposting itself.
            if (!running) {
                return;
            }
            frame++;
            invalidateSelf();
            handler.postDelayed(this, FRAME_MS);
        }

        @Override
        public void start() {
            // A second start would otherwise queue a second callback and double the frame rate.
            if (running) {
                return;
            }
            running = true;
            handler.postDelayed(this, FRAME_MS);
        }

        @Override
        public void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public int getIntrinsicWidth() {
            // -1 means no intrinsic size, so the TEXT style simply fills whatever bounds the view
            // gives it.
            return style == LoadingStyle.TEXT ? -1 : size;
        }

        @Override
        public int getIntrinsicHeight() {
            return style == LoadingStyle.TEXT ? -1 : size;
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // ImageView's tint arrives here; because the paint is white, the filter decides the
            // visible colour.
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
