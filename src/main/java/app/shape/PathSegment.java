/*
 * Base for segments that add themselves to a path through a matrix.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathSegment {
    public final Matrix inverseMatrix = new Matrix();

    public abstract void apply(Matrix matrix, Path path);
}
