/*
 * Derives three shadow colours from one base colour by keeping its RGB and setting fixed alphas,
 * and owns one dithered Paint that is reused for every shadow draw.
 */
package app.shadow;

import android.graphics.Paint;

/**
 * Colours and paint for outline shadows. A shadow runs from endColor on the outline through
 * middleColor to startColor (transparent) at its far side.
 */
public final class GradientPaint {
    /**
     * Shared scratch colours; GradientEdgeShader fills them on each draw.
     */
    public static final int[] edgeColors = new int[3];
    public static final float[] edgePositions = {0.0f, 0.5f, 1.0f};

    public final Paint edgePaint = new Paint(Paint.DITHER_FLAG);
    public int startColor;
    public int middleColor;
    public int endColor;

    /**
     * color's own alpha is replaced: 0x44 on the outline, 0x14 half way, 0 at the far side.
     */
    public GradientPaint(int color) {
        // E.g. 0xFF336699 keeps 0x336699, giving endColor 0x44336699, middleColor 0x14336699 and
        // startColor 0x00336699.
        int rgb = color & 0x00FFFFFF;
        this.endColor = 0x44000000 | rgb;
        this.middleColor = 0x14000000 | rgb;
        this.startColor = rgb;
    }
}
