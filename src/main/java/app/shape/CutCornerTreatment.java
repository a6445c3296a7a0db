/*
 * Makes a straight diagonal cut from (0, size × interpolation) to (size × interpolation, 0); size
 * 10 at 0.5 runs from (0,5) to (5,0).
 */
package app.shape;

import app.corner.CornerTreatment;

public final class CutCornerTreatment extends CornerTreatment {

    @Override
    final public void buildCorner(float interpolation, float size, EdgePath edgePath) {
        float cornerSize = size * interpolation; // 将切角的大小应用插值
        edgePath.reset(cornerSize, 180.0f, 90.0f);
        // sin 90 is 1 and sin 0 is 0, so the line ends on the x axis at the cut size.
        double sinAngle = Math.sin(Math.toRadians(90.0f));
        double edgeX = sinAngle * size * interpolation;
        double sinComplement = Math.sin(Math.toRadians(0.0f));
        double edgeY = sinComplement * size * interpolation;
        edgePath.lineTo((float) edgeX, (float) edgeY);
    }
}
