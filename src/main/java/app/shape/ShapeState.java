/*
 * Holds eight flags and two arrays of four ShapeEdges, one slot for each corner and each edge; the
 * slots stay null until recorded.
 */
package app.shape;

import java.util.BitSet;

/**
 * Shadow ops recorded by CornerPathBuilder, in its corner order (0 top right, 1 bottom right,
 * 2 bottom left, 3 top left); each edge follows the corner of the same index.
 */
public final class ShapeState {
    /**
     * Bits 0-3 are corners and bits 4-7 edges; the builder clears each bit it records.
     */
    public final BitSet shadowFlags = new BitSet(8);
    public final ShapeEdges[] cornerShadows = new ShapeEdges[4];
    public final ShapeEdges[] edgeShadows = new ShapeEdges[4];
}
