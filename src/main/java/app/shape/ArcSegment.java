package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcSegment extends PathSegment {
    /**
     * Shared by every instance, so apply calls must not overlap across threads.
     */
    public static final RectF rectF = new RectF();
    public float bottom;
    public float right;
    public float top;
    public float left;
    public float startAngle;
    public float sweepAngle;

    public ArcSegment(float f, float f2, float f3, float f4) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
    }

    @Override
    public final void apply(Matrix matrix, Path path) {
        Matrix matrix2 = this.inverseMatrix;
        matrix.invert(matrix2);
        path.transform(matrix2);
        rectF.set(this.left, this.top, this.right, this.bottom);
        // forceMoveTo false joins the arc to the current point instead of starting a new contour.
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
