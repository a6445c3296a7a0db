/*
 * Groups child EdgeShader ops under one placement matrix and draws them as a unit, so ShapeEdges
 * can nest.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

import app.shadow.GradientPaint;

/**
 * The shadow ops of one corner or edge, with the matrix that places them on the outline.
 */
public final class ShapeEdges extends EdgeShader {
    public final ArrayList ops;
    public final Matrix matrix;

    public ShapeEdges(ArrayList ops, Matrix matrix) {
        this.ops = ops;
        this.matrix = matrix;
    }

    /**
     * Draws every op in order, placed by this matrix and then by transform.
     */
    @Override
    public final void draw(Matrix transform, GradientPaint gradientPaint, int shadowElevation, Canvas canvas) {
        // The copy leaves the caller's transform untouched; preConcat makes each op's points pass
        // through this.matrix first and then through transform.
        Matrix placed = new Matrix(transform);
        placed.preConcat(this.matrix);
        for (Object op : this.ops) {
            ((EdgeShader) op).draw(placed, gradientPaint, shadowElevation, canvas);
        }
    }
}
