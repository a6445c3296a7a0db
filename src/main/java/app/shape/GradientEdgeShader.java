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

    public GradientEdgeShader(LineSegment edgeOperation, float f, float f2) {
        this.line = edgeOperation;
        this.startX = f;
        this.startY = f2;
    }

    /**
     * atan keeps the result within -90..90, so a line heading left gets the same angle as one
     * heading right.
     */
    public final float getAngle() {
        return (float) Math.toDegrees(Math.atan((this.line.y - this.startY) / (this.line.x - this.startX)));
    }

    @Override
    public final void draw(Matrix matrix, GradientPaint elevationOverlayProvider, int i, Canvas canvas) {
        // Draws a strip of the line's length and thickness i just above it, in the line's rotated
        // frame.
        float hypot = (float) Math.hypot(this.line.y - this.startY, this.line.x - this.startX);
        RectF rectF = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix shapeAppearancePathProvider = new Matrix(matrix);
        shapeAppearancePathProvider.preTranslate(this.startX, this.startY);
        shapeAppearancePathProvider.preRotate(getAngle());
        rectF.bottom += i;
        rectF.offset(0.0f, -i);
        // This static colour array is shared and overwritten on each call. The gradient runs from
        // startColor at the far side to endColor on the line.
        int[] iArr = GradientPaint.edgeColors;
        iArr[0] = elevationOverlayProvider.startColor;
        iArr[1] = elevationOverlayProvider.middleColor;
        iArr[2] = elevationOverlayProvider.endColor;
        Paint paint = elevationOverlayProvider.edgePaint;
        float f3 = rectF.left;
        float f4 = rectF.top;
        float f6 = rectF.bottom;
        float[] fArr = GradientPaint.edgePositions;
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        LinearGradient linearGradient = new LinearGradient(f3, f4, f3, f6, iArr, fArr, tileMode);
        paint.setShader(linearGradient);
        canvas.save();
        canvas.concat(shapeAppearancePathProvider);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }
}
