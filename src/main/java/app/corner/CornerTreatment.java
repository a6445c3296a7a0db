package app.corner;

import app.shape.EdgePath;

/**
 * Draws one corner of an outline into an EdgePath, in the corner's own frame.
 */
public abstract class CornerTreatment {
    /**
     * interpolation scales size, the corner size in pixels.
     */
    public abstract void buildCorner(float interpolation, float size, EdgePath edgePath);
}
