/*
 * Straight segment to (x, y) in local coordinates, added in the path's own frame by the same
 * invert-and-transform round trip as arcs.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineSegment extends PathSegment {
    public float y;
    public float x;

    @Override
    public final void apply(Matrix matrix, Path path) {
        matrix.invert(this.inverseMatrix);
        path.transform(this.inverseMatrix);
        path.lineTo(this.x, this.y);
        path.transform(matrix);
    }
}
