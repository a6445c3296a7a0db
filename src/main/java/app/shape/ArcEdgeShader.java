/*
 * Paints an arc's shadow as a closed ring path filled with a radial gradient centred on the arc's
 * circle, and draws it under the given matrix.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import app.shadow.GradientPaint;

/**
 * Shadow along an arc: a ring of thickness shadowElevation outside the arc, fading outward. An
 * arc of radius 0 (a turn between lines) gives a wedge around its point.
 */
public final class ArcEdgeShader extends EdgeShader {
    public final ArcSegment arc;

    public ArcEdgeShader(ArcSegment arc) {
        this.arc = arc;
    }

    @Override
    public final void draw(Matrix matrix, GradientPaint gradientPaint, int shadowElevation, Canvas canvas) {
        // The arc's bounds are treated as a square, so half their width is the radius.
        float radius = (this.arc.right - this.arc.left) / 2.0f;
        float outerRadius = radius + shadowElevation;
        // A gradient needs a positive radius; there is nothing to draw without one.
        if (outerRadius <= 0.0f) {
            return;
        }
        float centerX = this.arc.left + radius;
        float centerY = this.arc.top + radius;
        Path ring = new Path();
        RectF outer = new RectF(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        // forceMoveTo true starts a new contour at the start of the outer arc.
        ring.arcTo(outer, this.arc.startAngle, this.arc.sweepAngle, true);
        if (radius > 0.0f) {
            RectF inner = new RectF(this.arc.left, this.arc.top, this.arc.right, this.arc.bottom);
            // The inner arc is traced backwards, from the end angle by minus the sweep, so the
            // ring's outline closes without crossing itself.
            ring.arcTo(inner, this.arc.startAngle + this.arc.sweepAngle, -this.arc.sweepAngle, false);
        } else {
            // With radius 0 the outer arc is joined to the centre, so the closed path is a wedge.
            ring.lineTo(centerX, centerY);
        }
        ring.close();
        // endColor on the arc, startColor at the outer rim, as on the straight edges.
        float onArc = radius / outerRadius;
        int[] colors = {gradientPaint.endColor, gradientPaint.endColor, gradientPaint.middleColor, gradientPaint.startColor};
        // E.g. radius 8 and elevation 4 give outerRadius 12, onArc 0.667 and the middle colour at
        // 0.833, so the fill is solid endColor out to the arc and fades to startColor at 12.
        float[] positions = {0.0f, onArc, onArc + (1.0f - onArc) / 2.0f, 1.0f};
        Paint paint = gradientPaint.edgePaint;
        paint.setShader(new RadialGradient(centerX, centerY, outerRadius, colors, positions, Shader.TileMode.CLAMP));
        // save and restore limit the matrix to this draw, so the canvas transform is unchanged
        // afterwards.
        canvas.save();
        canvas.concat(matrix);
        canvas.drawPath(ring, paint);
        canvas.restore();
    }
}
