/*
 * Arc stored in local coordinates and appended to a path that lives in another frame.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcSegment extends PathSegment {
    /**
     * One rectangle shared by every instance, set again before each arcTo.
     */
    public static final RectF rectF = new RectF();
    public float bottom;
    public float right;
    public float top;
    public float left;
    public float startAngle;
    public float sweepAngle;

    public ArcSegment(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void apply(Matrix matrix, Path path) {
        // The path is moved into the segment's local frame, the arc added with its stored box and
        // angles, then moved back; without the round trip the arc would land in local coordinates.
        matrix.invert(this.inverseMatrix);
        path.transform(this.inverseMatrix);
        rectF.set(this.left, this.top, this.right, this.bottom);
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
