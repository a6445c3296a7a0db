package app.shape;

import app.corner.CornerTreatment;

public final class RoundedCornerTreatment extends CornerTreatment {

    @Override
    final public void buildCorner(float interpolation, float edgeLength, EdgePath edgePath) {
        float radius = interpolation * edgeLength;//角的弧形
        edgePath.reset(radius, 180.0f, 90.0f);

        float d = radius * 2.0f;
        ArcSegment pathArcOperation = new ArcSegment(0.0f, 0.0f, d, d);
        pathArcOperation.startAngle = 180.0f;
        pathArcOperation.sweepAngle = 90.0f;

        edgePath.segments.add(pathArcOperation);
        ArcEdgeShader pathArcShadowOperation = new ArcEdgeShader(pathArcOperation);
        edgePath.arcTo(180.0f);
        edgePath.ops.add(pathArcShadowOperation);
        edgePath.angle = 270.0f;

        float f = (d + 0.0f) * 0.5f;
        float f2 = (d - 0.0f) / 2.0f;
        double radian = Math.toRadians(270.0f);
        double cos = Math.cos(radian);
        float floatCos = (float) cos;
        edgePath.endX = (floatCos * f2) + f;
        double radian2 = Math.toRadians(270.0f);
        double sin = Math.sin(radian2);
        float floatSin = (float) sin;
        edgePath.endY = f + (f2 * floatSin);
    }
}
