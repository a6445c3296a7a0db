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
     * Starts at (0, startY) with the given heading in degrees; endAngle is heading plus turn, so
     * 180 and 90 give 270.
     */
    public final void reset(float startY, float heading, float turn) {
        this.startX = 0.0f;
        this.startY = startY;
        this.endX = 0.0f;
        this.endY = startY;
        this.angle = heading;
        this.endAngle = (heading + turn) % 360.0f;
        this.segments.clear();
        this.ops.clear();
    }

    /**
     * Adds a shadow arc turning to heading; turns over 180 degrees are dropped. From 270 to 0
     * sweeps 90.
     */
    public final void addConnectingShadow(float heading) {
        float current = this.angle;
        if (current == heading) {
            return;
        }
        float sweep = ((heading - current) + 360.0f) % 360.0f;
        if (sweep > 180.0f) {
            return;
        }
        ArcSegment arc = new ArcSegment(this.endX, this.endY, this.endX, this.endY);
        arc.startAngle = this.angle;
        arc.sweepAngle = sweep;
        this.ops.add(new ArcEdgeShader(arc));
        this.angle = heading;
    }

    public final void lineTo(float x, float y) {
        LineSegment line = new LineSegment();
        line.x = x;
        line.y = y;
        this.segments.add(line);
        GradientEdgeShader lineShadow = new GradientEdgeShader(line, this.endX, this.endY);
        // The turn arc is added before the line's own shadow op, so the join is shadowed first.
        float angle = lineShadow.getAngle() + 270.0f;
        addConnectingShadow(angle);
        this.ops.add(lineShadow);
        this.angle = angle;
        this.endX = x;
        this.endY = y;
    }

    /**
     * Only geometry is appended; shadow ops are not drawn here.
     */
    public final void appendTo(Matrix matrix, Path path) {
        int size = this.segments.size();
        for (int i = 0; i < size; i++) {
            PathSegment segment = (PathSegment) this.segments.get(i);
            segment.apply(matrix, path);
        }
    }
}
