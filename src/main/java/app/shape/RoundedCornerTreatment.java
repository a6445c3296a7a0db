/*
 * Builds a quarter-circle corner of radius size × interpolation, starting at (0, radius) and
 * ending at (radius, 0) with heading 270.
 */
package app.shape;

import app.corner.CornerTreatment;

public final class RoundedCornerTreatment extends CornerTreatment {

    @Override
    final public void buildCorner(float interpolation, float size, EdgePath edgePath) {
        float radius = interpolation * size;//角的弧形
        edgePath.reset(radius, 180.0f, 90.0f);

        float d = radius * 2.0f;
        // The box is the 2r square at the origin, so sweeping 90 from 180 runs from its left
        // middle to its top middle; radius 8 gives a 16 by 16 box.
        ArcSegment arc = new ArcSegment(0.0f, 0.0f, d, d);
        arc.startAngle = 180.0f;
        arc.sweepAngle = 90.0f;

        edgePath.segments.add(arc);
        ArcEdgeShader arcShadow = new ArcEdgeShader(arc);
        edgePath.addConnectingShadow(180.0f);
        edgePath.ops.add(arcShadow);
        edgePath.angle = 270.0f;

        float center = (d + 0.0f) * 0.5f;
        float arcRadius = (d - 0.0f) / 2.0f;
        // cos 270 is about 0 and sin 270 is -1, so the end is (radius, 0).
        edgePath.endX = ((float) Math.cos(Math.toRadians(270.0f)) * arcRadius) + center;
        edgePath.endY = center + (arcRadius * (float) Math.sin(Math.toRadians(270.0f)));
    }
}
