/*
 * Base for shadow pieces drawn along a corner or edge, given placement, paint and elevation.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import app.shadow.GradientPaint;

public abstract class EdgeShader {
    public static final Matrix identityMatrix = new Matrix();
    public abstract void draw(Matrix transform, GradientPaint gradientPaint, int shadowElevation, Canvas canvas);
}
