/*
 * Checks that the formatter adds direction marks and embeddings only where text and context
 * directions differ, and that the first-strong rule and the entry and exit scans skip neutral
 * characters.
 */
package text.bidi;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BidiFormatterTest {
    /**
     * Four Hebrew letters, all strong right-to-left characters.
     */
    static final String HE = "\u05e9\u05dc\u05d5\u05dd";

    @Test
    public void unicodeWrapMarksLtrRtlAndMixedText() {
        ConstantHeuristic h = DirectionHeuristics.DEFAULT;
        assertEquals("abc", BidiFormatter.LTR.unicodeWrap("abc", h).toString());
        // RTL text in an LTR context is embedded between U+202B and U+202C and fenced by U+200E on
        // both sides.
        assertEquals("\u200e\u202b" + HE + "\u202c\u200e", BidiFormatter.LTR.unicodeWrap(HE, h).toString());
        assertEquals("\u200f\u202aabc\u202c\u200f", BidiFormatter.RTL.unicodeWrap("abc", h).toString());
        // Entry is LTR like the context, so there is no embedding; only the RTL exit needs the
        // trailing U+200E.
        assertEquals("abc " + HE + "\u200e", BidiFormatter.LTR.unicodeWrap("abc " + HE, h).toString());
        assertEquals(HE + " abc\u200f", BidiFormatter.RTL.unicodeWrap(HE + " abc", h).toString());
        assertEquals("\u200e\u202b" + HE + "\u202c\u200e", BidiFormatter.LTR.unicodeWrap(HE, DirectionHeuristics.RTL).toString());
        assertNull(BidiFormatter.LTR.unicodeWrap(null, h));
    }

    @Test
    public void firstStrongRuleSkipsNeutralsAndFallsBack() {
        ConstantHeuristic h = DirectionHeuristics.DEFAULT;
        String rtlFirst = "12, (" + HE + ") abc";
        assertTrue(h.isRtl(rtlFirst, rtlFirst.length()));
        // Only the first strong character counts: 'a' wins though Hebrew follows.
        assertFalse(h.isRtl("12, abc " + HE, 12));
        assertFalse(h.isRtl("12 ,.", 5));
        assertTrue(h.isRtl("\u202eabc", 4));
        // The length argument limits the scan: only "12 " is read, and it holds no strong
        // character.
        assertFalse(h.isRtl("12 " + HE, 3));
        assertTrue(DirectionHeuristics.RTL.isRtl("abc", 3));
        assertFalse(DirectionHeuristics.LTR.isRtl(HE, 4));
        assertThrows(IllegalArgumentException.class, () -> h.isRtl("abc", 4));
    }

    @Test
    public void entryAndExitDirectionsFollowStrongCharsAndEmbeddings() {
        // Directions are -1 for LTR, 1 for RTL and 0 when no strong character is found; trailing
        // digits are skipped.
        assertEquals(-1, BidiFormatter.getEntryDirection("12 abc " + HE));
        assertEquals(1, BidiFormatter.getExitDirection("12 abc " + HE + " 3"));
        assertEquals(0, BidiFormatter.getEntryDirection("12 ."));
        assertEquals(0, BidiFormatter.getExitDirection(""));
        assertEquals(1, BidiFormatter.getEntryDirection("\u202b12\u202c abc"));
        assertEquals(-1, BidiFormatter.getExitDirection("\u202a" + HE + "\u202c 12"));
        assertEquals(1, BidiFormatter.getEntryDirection("\ud802\udc00 abc"));
        assertEquals(1, BidiFormatter.getExitDirection("abc \ud802\udc00"));
    }
}
