/*
 * Keeps one final reference to the object that receives recorded shadow ops, set once by the
 * constructor.
 */
package app.appearance;

/**
 * Passed to CornerPathBuilder.buildPath to have shadow ops recorded; owner is the ShapeState
 * that receives them.
 */
public final class ShapeAppearance {
    public final Object owner;

    public ShapeAppearance(Object owner) {
        this.owner = owner;
    }
}
