/*
 * Checks the outline CornerPathBuilder gives for cut and rounded corners against plain geometry.
 * With a ShapeAppearance it also checks which shadow operations are recorded into its ShapeState.
 */
package app.shape;

import static org.junit.Assert.*;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.appearance.ShapeAppearance;
import app.corner.CornerTreatment;

@RunWith(RobolectricTestRunner.class)
public class CornerPathBuilderTest {
    // Length of the outline built in 100x60 bounds with corners of 20.
    static float outline(CornerTreatment corner, ShapeAppearance appearance) {
        Path path = new Path();
        new CornerPathBuilder().buildPath(new ShapeModel(corner, new CornerSize(20)), 1f, new RectF(10, 10, 110, 70), appearance, path);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Bounds are rounded before comparing, so float error in the curves does not fail the
        // check.
        assertEquals(new RectF(10, 10, 110, 70).toString(), new RectF(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom)).toString());
        return new PathMeasure(path, false).getLength();
    }

    @Test
    public void buildPathGivesClosedOutlineWithCutOrRoundedCorners() {
        // Straight parts are 2×(100−40) + 2×(60−40) = 160. Cut corners add four diagonals of 20√2;
        // rounded corners add four quarter circles of radius 20, 2π·20 in all.
        assertEquals(120 + 40 + 4 * 20 * Math.sqrt(2), outline(new CutCornerTreatment(), null), 0.1);
        assertEquals(120 + 40 + 2 * Math.PI * 20, outline(new RoundedCornerTreatment(), null), 0.1);
    }

    @Test
    public void buildPathRecordsShadowOpsForAnAppearance() {
        ShapeState state = new ShapeState();
        // Bits 0 to 7 are set beforehand, so the empty check shows that building clears all of
        // them.
        state.shadowFlags.set(0, 8);
        outline(new RoundedCornerTreatment(), new ShapeAppearance(state));
        assertTrue(state.shadowFlags.isEmpty());
        for (int i = 0; i < 4; i++) {
            assertTrue(state.cornerShadows[i].ops.get(0) instanceof ArcEdgeShader);
            assertTrue(state.edgeShadows[i].ops.get(0) instanceof GradientEdgeShader);
        }
        outline(new CutCornerTreatment(), new ShapeAppearance(state));
        assertTrue(state.cornerShadows[0].ops.get(1) instanceof GradientEdgeShader);
    }
}
