/*
 * Holds per-corner sizes and treatments as public mutable fields that the one constructor fills
 * with a single shared value, while every edge defaults to the STRAIGHT_EDGE marker.
 */
package app.shape;

import app.corner.CornerTreatment;

/**
 * The four corner sizes, four corner treatments and four edges of an outline, read by
 * CornerPathBuilder.
 */
public final class ShapeModel {
    /**
     * Edges are drawn straight; the builder only requires each edge to be set.
     */
    public static final Object STRAIGHT_EDGE = new Object();

    public CornerSize topLeftSize;
    public CornerSize topRightSize;
    public CornerSize bottomRightSize;
    public CornerSize bottomLeftSize;
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;
    public Object topEdge = STRAIGHT_EDGE;
    public Object rightEdge = STRAIGHT_EDGE;
    public Object bottomEdge = STRAIGHT_EDGE;
    public Object leftEdge = STRAIGHT_EDGE;

    /**
     * Gives all four corners the same treatment and size; single corners may be changed after.
     */
    public ShapeModel(CornerTreatment corner, CornerSize size) {
        // The chained assignment puts the same instances into all four fields, so changing one
        // corner means assigning a new object to its field.
        topLeftCorner = topRightCorner = bottomRightCorner = bottomLeftCorner = corner;
        topLeftSize = topRightSize = bottomRightSize = bottomLeftSize = size;
    }
}
