package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * One corner or edge, kept as path segments plus the shadow ops drawn along it, from (startX,
 * startY) to (endX, endY).
 */
public final class EdgePath {
    public final ArrayList segments = new ArrayList();
    public final ArrayList ops = new ArrayList();
    public float endX;
    public float endY;
    public float startY;
    public float startX;
    public float endAngle;
    public float angle;

    public EdgePath() {
        reset(0.0f, 270.0f, 0.0f);
    }

    /**
     * f is the start y, f2 the heading in degrees, f3 the total turn; 180 and 90 give endAngle
     * 270.
     */
    public final void reset(float f, float f2, float f3) {
        this.startX = 0.0f;
        this.startY = f;
        this.endX = 0.0f;
        this.endY = f;
        this.angle = f2;
        this.endAngle = (f2 + f3) % 360.0f;
        this.segments.clear();
        this.ops.clear();
    }

    /**
     * Adds a shadow arc turning to heading f; turns over 180 degrees are dropped. From 270 to 0
     * sweeps 90.
     */
    public final void arcTo(float f) {
        float f2 = this.angle;
        if (f2 == f) {
            return;
        }
        float f3 = ((f - f2) + 360.0f) % 360.0f;
        if (f3 > 180.0f) {
            return;
        }
        ArcSegment pathArcShadowOperation = new ArcSegment(this.endX, this.endY, this.endX, this.endY);
        pathArcShadowOperation.startAngle = this.angle;
        pathArcShadowOperation.sweepAngle = f3;
        this.ops.add(new ArcEdgeShader(pathArcShadowOperation));
        this.angle = f;
    }

    public final void lineTo(float f, float f2) {
        LineSegment pathLineOperation = new LineSegment();
        pathLineOperation.x = f;
        pathLineOperation.y = f2;
        this.segments.add(pathLineOperation);
        GradientEdgeShader edgeShadowShader = new GradientEdgeShader(pathLineOperation, this.endX, this.endY);
        // The turn arc is added before the line's own shadow op, so the join is shadowed first.
        float angle = edgeShadowShader.getAngle() + 270.0f;
        float edgeAngle = edgeShadowShader.getAngle() + 270.0f;
        arcTo(angle);
        this.ops.add(edgeShadowShader);
        this.angle = edgeAngle;
        this.endX = f;
        this.endY = f2;
    }

    /**
     * Only geometry is appended; shadow ops are not drawn here.
     */
    public final void appendTo(Matrix matrix, Path path) {
        ArrayList arrayList = this.segments;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            PathSegment pathOperation = (PathSegment) arrayList.get(i);
            pathOperation.apply(matrix, path);
        }
    }
}
