package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

import app.appearance.ShapeAppearance;
import app.corner.CornerTreatment;

/**
 * Builds one closed outline from four corners joined by straight edges, optionally recording
 * shadow ops for each.
 */
public final class CornerPathBuilder {
    public final EdgePath[] corners = new EdgePath[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final PointF cornerPoint = new PointF();
    public final float[] pointBuf = new float[2];
    public final float[] pointBuf2 = new float[2];
    public final Path edgePath = new Path();
    public final Path cornerPath = new Path();
    public final boolean clipOverlap;
    public final Path tempPath = new Path();
    public final Path clipPath = new Path();
    public final EdgePath edgeShape = new EdgePath();

    public final boolean overlapsCorner(Path path, int i) {
        this.cornerPath.reset();
        this.corners[i].appendTo(this.cornerMatrices[i], this.cornerPath);
        RectF rectFCopy = new RectF();
        path.computeBounds(rectFCopy, true);
        this.cornerPath.computeBounds(rectFCopy, true);
        path.op(this.cornerPath, Path.Op.INTERSECT);
        path.computeBounds(rectFCopy, true);
        return !rectFCopy.isEmpty() || (rectFCopy.width() > 1.0f && rectFCopy.height() > 1.0f);
    }

    /**
     * f scales every corner size. path is rewound and fully rebuilt on each call.
     */
    public final void buildPath(ShapeModel shapePath, float f, RectF rectF, ShapeAppearance shapeAppearance, Path path) {
        CornerSize cornerSize;
        CornerTreatment cornerTreatment5;
        float f15;
        float f16;
        RectF bounds = rectF;
        path.rewind();
        Path tempPath = this.tempPath;
        tempPath.rewind();
        Path clipPath = this.clipPath;
        clipPath.rewind();
        clipPath.addRect(bounds, Path.Direction.CW);
        // Index order is 0 top right, 1 bottom right, 2 bottom left, 3 top left; the second loop
        // relies on this clockwise order.
        for (int i2 = 0; i2 < 4; i2++) {
            if (i2 == 1) {
                cornerSize = shapePath.bottomRightSize;
                cornerTreatment5 = shapePath.bottomRightCorner;
            } else if (i2 == 2) {
                cornerSize = shapePath.bottomLeftSize;
                cornerTreatment5 = shapePath.bottomLeftCorner;
            } else if (i2 == 3) {
                cornerSize = shapePath.topLeftSize;
                cornerTreatment5 = shapePath.topLeftCorner;
            } else {
                cornerSize = shapePath.topRightSize;
                cornerTreatment5 = shapePath.topRightCorner;
            }
            EdgePath edgeTreatment = this.corners[i2];
            cornerTreatment5.buildCorner(f, cornerSize.getSize(bounds), edgeTreatment);
            // Rotations are 90, 180, 270 and 360 degrees, one per corner in index order.
            float f2 = (i2 + 1) * 90;
            this.cornerMatrices[i2].reset();
            PointF pointFCopy = this.cornerPoint;
            if (i2 == 1) {
                f15 = bounds.right;
                f16 = bounds.bottom;
            } else {
                if (i2 == 2) {
                    f15 = bounds.left;
                    f16 = bounds.bottom;
                } else {
                    if (i2 == 3) {
                        f15 = bounds.left;
                    } else {
                        f15 = bounds.right;
                    }
                    f16 = bounds.top;
                }
            }
            pointFCopy.set(f15, f16);
            this.cornerMatrices[i2].setTranslate(pointFCopy.x, pointFCopy.y);
            this.cornerMatrices[i2].preRotate(f2);
            float[] pointBuf = this.pointBuf;
            // The corner's mapped end point becomes the origin of the edge that follows it.
            pointBuf[0] = this.corners[i2].endX;
            pointBuf[1] = this.corners[i2].endY;
            this.cornerMatrices[i2].mapPoints(pointBuf);
            this.edgeMatrices[i2].reset();
            Matrix edgeMatrix = this.edgeMatrices[i2];
            float[] pointBuf2 = this.pointBuf;
            edgeMatrix.setTranslate(pointBuf2[0], pointBuf2[1]);
            this.edgeMatrices[i2].preRotate(f2);
        }
        for (int i3 = 0; i3 < 4; i3++) {
            float[] pointBuf5 = this.pointBuf;
            pointBuf5[0] = this.corners[i3].startX;
            pointBuf5[1] = this.corners[i3].startY;
            this.cornerMatrices[i3].mapPoints(pointBuf5);
            if (i3 == 0) {
                // The first corner starts the contour; later ones join with a straight line from
                // the previous edge.
                path.moveTo(this.pointBuf[0], this.pointBuf[1]);
            } else {
                path.lineTo(this.pointBuf[0], this.pointBuf[1]);
            }
            this.corners[i3].appendTo(this.cornerMatrices[i3], path);
            if (shapeAppearance != null) {
                EdgePath pathArcShadowOperation = this.corners[i3];
                Matrix matrix2 = this.cornerMatrices[i3];
                ShapeState shadowBitmapDrawingState = (ShapeState) shapeAppearance.owner;
                BitSet bitSet = shadowBitmapDrawingState.shadowFlags;
                // Bits 0-3 are corners and bits 4-7 are edges.
                bitSet.set(i3, false);
                // Closes the ops at the end heading, then copies ops and matrix so later changes
                // to the reused objects leave the stored shadow as it is.
                pathArcShadowOperation.arcTo(pathArcShadowOperation.endAngle);
                Matrix matrix3 = new Matrix(matrix2);
                ArrayList shapeCutOperation = new ArrayList(pathArcShadowOperation.ops);
                ShapeEdges shapeShadowOperation2 = new ShapeEdges(shapeCutOperation, matrix3);
                shadowBitmapDrawingState.cornerShadows[i3] = shapeShadowOperation2;
            }
            // Next corner clockwise, wrapping from 3 to 0.
            int i = (i3 + 1) % 4;
            float[] pointBuf6 = this.pointBuf;
            pointBuf6[0] = this.corners[i3].endX;
            pointBuf6[1] = this.corners[i3].endY;
            this.cornerMatrices[i3].mapPoints(pointBuf6);
            float[] pointBuf7 = this.pointBuf2;
            pointBuf7[0] = this.corners[i].startX;
            pointBuf7[1] = this.corners[i].startY;
            this.cornerMatrices[i].mapPoints(pointBuf7);
            // Edge length is the gap from this corner's end to the next corner's start, less 0.001
            // and never negative.
            float fMax = Math.max((float) Math.hypot(this.pointBuf[0] - this.pointBuf2[0], this.pointBuf[1] - this.pointBuf2[1]) - 0.001f, 0.0f);
            float[] pointBuf3 = this.pointBuf;
            pointBuf3[0] = this.corners[i3].endX;
            pointBuf3[1] = this.corners[i3].endY;
            this.cornerMatrices[i3].mapPoints(pointBuf3);
            float f3;
            float f4;
            if (i3 != 1 && i3 != 3) {
                f4 = rectF.centerY();
                f3 = this.pointBuf[1];
            } else {
                f3 = rectF.centerX();
                f4 = this.pointBuf[0];
            }
            Math.abs(f3 - f4);
            EdgePath pathShadowOperation = this.edgeShape;
            // edgeShape is reused for every side, so it is reset before each edge.
            pathShadowOperation.reset(0.0f, 270.0f, 0.0f);
            // the edge treatment for this side must not be null
            (i3 != 1 ? i3 != 2 ? i3 != 3 ? shapePath.rightEdge : shapePath.topEdge : shapePath.leftEdge : shapePath.bottomEdge).getClass();
            pathShadowOperation.lineTo(fMax, 0.0f);
            Path edgePath = this.edgePath;
            edgePath.reset();
            pathShadowOperation.appendTo(this.edgeMatrices[i3], edgePath);
            // An edge overlapping either neighbouring corner goes to tempPath and is merged by
            // union at the end instead of joining the main contour.
            if (this.clipOverlap && (overlapsCorner(edgePath, i3) || overlapsCorner(edgePath, i))) {
                edgePath.op(edgePath, clipPath, Path.Op.DIFFERENCE);
                float[] pointBuf4 = this.pointBuf;
                pointBuf4[0] = pathShadowOperation.startX;
                pointBuf4[1] = pathShadowOperation.startY;
                this.edgeMatrices[i3].mapPoints(pointBuf4);
                tempPath.moveTo(this.pointBuf[0], this.pointBuf[1]);
                pathShadowOperation.appendTo(this.edgeMatrices[i3], tempPath);
            } else {
                pathShadowOperation.appendTo(this.edgeMatrices[i3], path);
            }
            if (shapeAppearance != null) {
                Matrix edgeMatrix = this.edgeMatrices[i3];
                ShapeState shadowBitmapDrawingState2 = (ShapeState) shapeAppearance.owner;
                BitSet bitSet2 = shadowBitmapDrawingState2.shadowFlags;
                bitSet2.set(i3 + 4, false);
                pathShadowOperation.arcTo(pathShadowOperation.endAngle);
                Matrix matrix4 = new Matrix(edgeMatrix);
                ArrayList shapeCutOperation2 = new ArrayList(pathShadowOperation.ops);
                ShapeEdges shapeShadowOperation3 = new ShapeEdges(shapeCutOperation2, matrix4);
                shadowBitmapDrawingState2.edgeShadows[i3] = shapeShadowOperation3;
            }
        }
        path.close();
        tempPath.close();
        // The union runs only when some edge was diverted.
        if (!tempPath.isEmpty()) {
            path.op(tempPath, Path.Op.UNION);
        }
    }

    public CornerPathBuilder() {
        this.clipOverlap = true;
        for (int i = 0; i < 4; i++) {
            this.corners[i] = new EdgePath();
            this.cornerMatrices[i] = new Matrix();
            this.edgeMatrices[i] = new Matrix();
        }
    }
}
