/*
 * Shadow strip for one straight segment from a stored start point to the segment's end. getAngle
 * gives the segment's slope in degrees, which EdgePath uses to track its heading, and draw paints
 * a gradient rectangle along the segment in its rotated frame.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.shadow.GradientPaint;

public final class GradientEdgeShader extends EdgeShader {
    public final LineSegment line;
    public final float startX;
    public final float startY;

    public GradientEdgeShader(LineSegment line, float startX, float startY) {
        this.line = line;
        this.startX = startX;
        this.startY = startY;
    }

    /**
     * atan of dy/dx keeps the result between -90 and 90, so segments from (0,0) to (3,3) and to
     * (-3,-3) both give 45; a vertical one gives ±90 through float division by zero.
     */
    public final float getAngle() {
        return (float) Math.toDegrees(Math.atan((this.line.y - this.startY) / (this.line.x - this.startX)));
    }

    @Override
    public final void draw(Matrix matrix, GradientPaint gradientPaint, int shadowElevation, Canvas canvas) {
        // Draws a strip of the line's length and thickness shadowElevation just above it, in the
        // line's rotated frame.
        float hypot = (float) Math.hypot(this.line.y - this.startY, this.line.x - this.startX);
        RectF rectF = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix placed = new Matrix(matrix);
        placed.preTranslate(this.startX, this.startY);
        placed.preRotate(getAngle());
        // Length 40 and elevation 6 give the rect (0,-6,40,0), so the gradient runs from the top
        // edge at -6 down to the line at 0.
        rectF.bottom += shadowElevation;
        rectF.offset(0.0f, -shadowElevation);
        // This color array is a static buffer overwritten on each draw.
        int[] colors = GradientPaint.edgeColors;
        colors[0] = gradientPaint.startColor;
        colors[1] = gradientPaint.middleColor;
        colors[2] = gradientPaint.endColor;
        Paint paint = gradientPaint.edgePaint;
        paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, colors, GradientPaint.edgePositions, Shader.TileMode.CLAMP));
        // save and restore keep the placement matrix from affecting later drawing on the canvas.
        canvas.save();
        canvas.concat(placed);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }
}
