/*
 * Builds the outline of a rectangle whose four corners come from corner treatments and whose sides
 * are straight lines between them. buildPath first shapes each corner in its own local frame and
 * computes a matrix that rotates and moves it onto the bounds, then walks the corners clockwise
 * from top-right, joining each corner's end to the next one's start with an edge. Corner objects,
 * matrices and paths are reused, so every call overwrites them; when a ShapeAppearance is given,
 * copies of each corner's and edge's shadow ops are stored on its ShapeState.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import app.appearance.ShapeAppearance;
import app.corner.CornerTreatment;

public final class CornerPathBuilder {
    /**
     * Index order is top-right, bottom-right, bottom-left, top-left in every array here.
     */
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

    /**
     * Rebuilds the given corner into cornerPath and intersects it into path in place, so path is
     * changed by the call; the result reports what remains of the overlap.
     */
    public final boolean overlapsCorner(Path path, int index) {
        this.cornerPath.reset();
        this.corners[index].appendTo(this.cornerMatrices[index], this.cornerPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        this.cornerPath.computeBounds(bounds, true);
        path.op(this.cornerPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        return !bounds.isEmpty() || (bounds.width() > 1.0f && bounds.height() > 1.0f);
    }

    /**
     * interpolation scales every corner size. path is rewound and fully rebuilt on each call.
     */
    public final void buildPath(ShapeModel shapeModel, float interpolation, RectF bounds, ShapeAppearance shapeAppearance, Path path) {
        CornerSize cornerSize;
        CornerTreatment cornerTreatment;
        float cornerX;
        float cornerY;
        path.rewind();
        Path tempPath = this.tempPath;
        tempPath.rewind();
        Path clipPath = this.clipPath;
        clipPath.rewind();
        clipPath.addRect(bounds, Path.Direction.CW);
        for (int index = 0; index < 4; index++) {
            if (index == 1) {
                cornerSize = shapeModel.bottomRightSize;
                cornerTreatment = shapeModel.bottomRightCorner;
            } else if (index == 2) {
                cornerSize = shapeModel.bottomLeftSize;
                cornerTreatment = shapeModel.bottomLeftCorner;
            } else if (index == 3) {
                cornerSize = shapeModel.topLeftSize;
                cornerTreatment = shapeModel.topLeftCorner;
            } else {
                cornerSize = shapeModel.topRightSize;
                cornerTreatment = shapeModel.topRightCorner;
            }
            cornerTreatment.buildCorner(interpolation, cornerSize.getSize(bounds), this.corners[index]);
            // Rotation is 90 for top-right, 180 bottom-right, 270 bottom-left and 360 top-left,
            // turning a corner built at the local origin onto its corner of bounds.
            float rotation = (index + 1) * 90;
            this.cornerMatrices[index].reset();
            if (index == 1) {
                cornerX = bounds.right;
                cornerY = bounds.bottom;
            } else {
                if (index == 2) {
                    cornerX = bounds.left;
                    cornerY = bounds.bottom;
                } else {
                    if (index == 3) {
                        cornerX = bounds.left;
                    } else {
                        cornerX = bounds.right;
                    }
                    cornerY = bounds.top;
                }
            }
            this.cornerPoint.set(cornerX, cornerY);
            // Translate then preRotate: points are rotated about the origin first, then moved.
            // With bounds (0,0,100,60) and a rounded top-right of radius 10, local start (0,10)
            // maps to (90,0) and end (10,0) to (100,10).
            this.cornerMatrices[index].setTranslate(this.cornerPoint.x, this.cornerPoint.y);
            this.cornerMatrices[index].preRotate(rotation);
            this.pointBuf[0] = this.corners[index].endX;
            this.pointBuf[1] = this.corners[index].endY;
            this.cornerMatrices[index].mapPoints(this.pointBuf);
            this.edgeMatrices[index].reset();
            // Each edge frame starts where its corner ends, with the same rotation, so a line
            // along local +x after top-right runs down the right side.
            this.edgeMatrices[index].setTranslate(this.pointBuf[0], this.pointBuf[1]);
            this.edgeMatrices[index].preRotate(rotation);
        }
        for (int index = 0; index < 4; index++) {
            this.pointBuf[0] = this.corners[index].startX;
            this.pointBuf[1] = this.corners[index].startY;
            this.cornerMatrices[index].mapPoints(this.pointBuf);
            // The first corner's start opens the contour; later corners are joined from the
            // previous edge by a straight line.
            if (index == 0) {
                path.moveTo(this.pointBuf[0], this.pointBuf[1]);
            } else {
                path.lineTo(this.pointBuf[0], this.pointBuf[1]);
            }
            this.corners[index].appendTo(this.cornerMatrices[index], path);
            if (shapeAppearance != null) {
                EdgePath corner = this.corners[index];
                ShapeState shapeState = (ShapeState) shapeAppearance.owner;
                shapeState.shadowFlags.set(index, false);
                corner.addConnectingShadow(corner.endAngle);
                // Copies are stored because this corner's matrix and op list are reset and
                // refilled on the next call.
                Matrix cornerMatrix = new Matrix(this.cornerMatrices[index]);
                ArrayList ops = new ArrayList(corner.ops);
                shapeState.cornerShadows[index] = new ShapeEdges(ops, cornerMatrix);
            }
            // Wraps from top-left back to top-right for the last edge.
            int nextIndex = (index + 1) % 4;
            this.pointBuf[0] = this.corners[index].endX;
            this.pointBuf[1] = this.corners[index].endY;
            this.cornerMatrices[index].mapPoints(this.pointBuf);
            this.pointBuf2[0] = this.corners[nextIndex].startX;
            this.pointBuf2[1] = this.corners[nextIndex].startY;
            this.cornerMatrices[nextIndex].mapPoints(this.pointBuf2);
            // The gap between this corner's end and the next corner's start, less 0.001 and never
            // below 0; in the example above the right edge runs from (100,10) to (100,50), giving
            // 39.999.
            float edgeLength = Math.max((float) Math.hypot(this.pointBuf[0] - this.pointBuf2[0], this.pointBuf[1] - this.pointBuf2[1]) - 0.001f, 0.0f);
            this.edgeShape.reset(0.0f, 270.0f, 0.0f);
            // the edge treatment for this side must not be null
            (index != 1 ? index != 2 ? index != 3 ? shapeModel.rightEdge : shapeModel.topEdge : shapeModel.leftEdge : shapeModel.bottomEdge).getClass();
            this.edgeShape.lineTo(edgeLength, 0.0f);
            Path edgePath = this.edgePath;
            edgePath.reset();
            this.edgeShape.appendTo(this.edgeMatrices[index], edgePath);
            // clipOverlap is set true by the constructor. An edge that overlaps either
            // neighbouring corner goes into tempPath instead of path, to be merged by union at the
            // end.
            if (this.clipOverlap && (overlapsCorner(edgePath, index) || overlapsCorner(edgePath, nextIndex))) {
                edgePath.op(edgePath, clipPath, Path.Op.DIFFERENCE);
                this.pointBuf[0] = this.edgeShape.startX;
                this.pointBuf[1] = this.edgeShape.startY;
                this.edgeMatrices[index].mapPoints(this.pointBuf);
                tempPath.moveTo(this.pointBuf[0], this.pointBuf[1]);
                this.edgeShape.appendTo(this.edgeMatrices[index], tempPath);
            } else {
                this.edgeShape.appendTo(this.edgeMatrices[index], path);
            }
            if (shapeAppearance != null) {
                ShapeState shapeState = (ShapeState) shapeAppearance.owner;
                // Edge shadow flags use slots 4 to 7, after the corner slots 0 to 3.
                shapeState.shadowFlags.set(index + 4, false);
                this.edgeShape.addConnectingShadow(this.edgeShape.endAngle);
                Matrix edgeMatrix = new Matrix(this.edgeMatrices[index]);
                ArrayList ops = new ArrayList(this.edgeShape.ops);
                shapeState.edgeShadows[index] = new ShapeEdges(ops, edgeMatrix);
            }
        }
        // Both paths are closed first; tempPath is merged only when some edge was diverted into
        // it.
        path.close();
        tempPath.close();
        if (!tempPath.isEmpty()) {
            path.op(tempPath, Path.Op.UNION);
        }
    }

    /**
     * Allocates one reusable corner path and two matrices for each of the four corners.
     */
    public CornerPathBuilder() {
        this.clipOverlap = true;
        for (int i = 0; i < 4; i++) {
            this.corners[i] = new EdgePath();
            this.cornerMatrices[i] = new Matrix();
            this.edgeMatrices[i] = new Matrix();
        }
    }
}
