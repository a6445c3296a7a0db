/*
 * getSize returns the stored size and ignores the bounds passed in, e.g. 12 for any rectangle.
 */
package app.shape;

import android.graphics.RectF;

/**
 * A fixed corner size in pixels, the same for any bounds.
 */
public final class CornerSize {
    public final float size;

    public CornerSize(float size) {
        this.size = size;
    }

    public float getSize(RectF bounds) {
        return size;
    }
}
