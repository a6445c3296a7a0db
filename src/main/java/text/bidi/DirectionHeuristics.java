/*
 * Decides bidi text direction from the first strongly directional character. firstStrong maps
 * Character.getDirectionality classes to three codes, and DEFAULT hands that function to
 * ConstantHeuristic. Weak and neutral classes such as digits, spaces and punctuation are skipped.
 */
package text.bidi;

/**
 * The shared direction heuristics: DEFAULT lets the first strong character decide and falls back
 * to left to right; LTR and RTL have no classifier, so they always give their constant.
 */
public final class DirectionHeuristics {

    public static final ConstantHeuristic DEFAULT = new ConstantHeuristic(DirectionHeuristics::firstStrong, false);

    public static final ConstantHeuristic LTR = new ConstantHeuristic(null, false);

    public static final ConstantHeuristic RTL = new ConstantHeuristic(null, true);

    /**
     * Scans str from index 0 up to offset: L, LRE or LRO first gives 1 (left to right); R, AL, RLE
     * or RLO first gives 0 (right to left); no strong character gives 2 (the default).
     */
    public static int firstStrong(CharSequence str, int offset) {
        // offset works as a count and must not exceed str.length(); an offset of 0 or less returns
        // 2 at once. For "123 abc" the digits and the space are weak, so 'a' decides and the
        // result is 1.
        for (int i = 0; i < offset; i++) {
            switch (Character.getDirectionality(str.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    return 1;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                // Embedding and override marks count as strong, so an RLE before any letter makes
                // the text right to left.
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    return 0;
                default:
                    break;
            }
        }
        return 2;
    }
}
