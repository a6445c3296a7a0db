/*
 * Adds Unicode directional marks and embeddings around text so that it shows in the right order
 * inside an LTR or RTL context. unicodeWrap asks the given heuristic for the text's overall
 * direction. It then uses getEntryDirection and getExitDirection, which scan the characters with
 * ReverseBidiIterator, to decide whether a mark is needed before and after the text. Both scanners
 * track explicit embedding levels opened by LRE, RLE, LRO or RLO and closed by PDF. The shared LTR
 * and RTL instances are built once in the static initializer.
 */
package text.bidi;

import android.text.SpannableStringBuilder;

/**
 * Wraps text with Unicode directional embeddings and marks so that it keeps its own
 * direction inside a left-to-right or right-to-left context.
 */
public final class BidiFormatter {

    /**
     * Left-to-right mark, appended around text in an LTR context.
     */
    public static final String LRM;

    /**
     * Right-to-left mark, used the same way in an RTL context.
     */
    public static final String RLM;

    /**
     * Formatter for LTR contexts; both shared instances use flag 2, so they add the entry mark.
     */
    public static final BidiFormatter LTR;

    public static final BidiFormatter RTL;

    // Whether the context directionality is RTL or not.
    public final boolean isRtlContext;

    // Flag 2 adds a direction reset mark before the wrapped text.
    public final int flags;

    /**
     * Kept from construction; unicodeWrap uses the heuristic passed to it instead.
     */
    public final DirectionHeuristicBase defaultHeuristic;

    static {
        ConstantHeuristic heuristic = DirectionHeuristics.DEFAULT;
        LRM = Character.toString('\u200e');
        RLM = Character.toString('\u200f');
        LTR = new BidiFormatter(false, 2, heuristic);
        RTL = new BidiFormatter(true, 2, heuristic);
    }

    public BidiFormatter(boolean isRtlContext, int flags, ConstantHeuristic defaultHeuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.defaultHeuristic = defaultHeuristic;
    }

    /**
     * Returns the direction given by the first strong character outside of any embedding,
     * or else by the embeddings: -1 for LTR, 1 for RTL, 0 if unknown.
     */
    public static int getEntryDirection(CharSequence str) {
        ReverseBidiIterator it = new ReverseBidiIterator(str);
        // Index 0 makes the iterator start at the front; the loop below steps it forward by hand
        // rather than calling previousDirectionality.
        it.index = 0;

        int embeddingLevel = 0;
        // Direction of the last explicit embedding that was opened.
        int embeddingLevelDir = 0;
        int firstNonEmptyEmbeddingLevel = 0;
        while (it.index < it.length && firstNonEmptyEmbeddingLevel == 0) {
            byte directionality;
            it.currentChar = it.text.charAt(it.index);
            // A surrogate pair is read as one code point and advances two chars; other chars below
            // 0x700 use the cached table.
            if (Character.isHighSurrogate(it.currentChar)) {
                int codePoint = Character.codePointAt(it.text, it.index);
                it.index += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                it.index++;
                directionality = it.currentChar < ReverseBidiIterator.DIRECTIONALITY_TABLE.length
                        ? ReverseBidiIterator.DIRECTIONALITY_TABLE[it.currentChar]
                        : Character.getDirectionality(it.currentChar);
            }
            switch (directionality) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    // A strong character outside any embedding decides the answer at once.
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    // A strong character inside an embedding records the level, which ends the
                    // loop.
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                // Boundary neutrals are skipped.
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // Opening an embedding raises the level and remembers its direction.
                    ++embeddingLevel;
                    embeddingLevelDir = -1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    ++embeddingLevel;
                    embeddingLevelDir = 1;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    // A PDF closes the last embedding, so the direction of the enclosing one is no
                    // longer known directly.
                    --embeddingLevel;
                    embeddingLevelDir = 0;
                    break;
                default:
                    // Any other character, such as a space or digit, counts as content: at level 0
                    // the value stays 0 and scanning goes on, while inside an embedding it ends
                    // the loop.
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
            }
        }
        // No strong character outside an embedding and no content inside one, as for a text of
        // only spaces.
        if (firstNonEmptyEmbeddingLevel == 0) {
            return 0;
        }
        // The embedding still open encloses the content, so RLE followed by 'x' returns 1.
        if (embeddingLevelDir != 0) {
            return embeddingLevelDir;
        }
        // Walk back to find the embedding that encloses the first non-empty level.
        while (it.index > 0) {
            // Stepping back, a PDF reenters a closed embedding and an opener leaves one; for LRE
            // RLE PDF 'a' the scan stops at 'a' on level 1, PDF raises to 2, RLE lowers to 1, and
            // LRE at level 1 returns -1.
            switch (it.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    ++embeddingLevel;
                    break;
                default:
                    break;
            }
        }
        // No opener matched the recorded level.
        return 0;
    }

    /**
     * Returns the direction given by the last strong character outside of any embedding,
     * or else by the embeddings: -1 for LTR, 1 for RTL, 0 if unknown.
     */
    public static int getExitDirection(CharSequence str) {
        ReverseBidiIterator it = new ReverseBidiIterator(str);
        // Starts past the end, because previousDirectionality reads the char before index.
        it.index = it.length;

        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;

        while (it.index > 0) {
            switch (it.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    // Only the first content met from the end, which is the last in the text, sets
                    // the level.
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // Reaching the opener of the recorded level gives its direction; for 'a' RLE
                    // 'b' PDF, PDF raises to 1, 'b' records 1, and RLE returns 1.
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    // Scanning backward, a PDF enters an embedding.
                    ++embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                default:
                    // Neutral content records its level like a strong character but never decides
                    // the result alone.
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }
        // Nothing decided, as for empty text or text of only boundary neutrals.
        return 0;
    }

    /**
     * Returns the text wrapped in directional embeddings and marks so that it keeps its
     * direction in this formatter's context, or null for null text.
     */
    public SpannableStringBuilder unicodeWrap(CharSequence str, DirectionHeuristicBase heuristic) {
        if (str == null) {
            return null;
        }
        // The offset is the full length, which isRtl accepts since it lies within 0 to length.
        boolean isRtl = heuristic.isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();

        // Mark before the text, judged by its entry direction.
        if ((flags & 2) != 0) {
            DirectionHeuristicBase entryHeuristic = isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
            boolean isEntryRtl = entryHeuristic.isRtl(str, str.length());
            // An LTR context gets LRM before text whose start is RTL, by heuristic or by
            // getEntryDirection being 1; an RTL context gets RLM before text whose start is LTR.
            if (!isRtlContext && (isEntryRtl || getEntryDirection(str) == 1)) {
                result.append(LRM);
            } else if (isRtlContext && (!isEntryRtl || getEntryDirection(str) == -1)) {
                result.append(RLM);
            }
        }

        // Embed the text (RLE \u202B or LRE \u202A, closed by PDF \u202C) only when its
        // direction differs from the context.
        if (isRtl != isRtlContext) {
            result.append(isRtl ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            result.append(str);
        }

        // Mark after the text, judged by its exit direction.
        boolean isExitRtl = (isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRtl(str, str.length());
        String resetDir;
        // In the LTR formatter, a text of only Hebrew letters judged RTL becomes LRM, RLE, the
        // text, PDF and LRM, since both its entry and exit directions are 1.
        if (!isRtlContext && (isExitRtl || getExitDirection(str) == 1)) {
            resetDir = LRM;
        } else if (isRtlContext && (!isExitRtl || getExitDirection(str) == -1)) {
            resetDir = RLM;
        } else {
            // An exit direction that matches the context needs no mark, so nothing is added.
            resetDir = "";
        }
        result.append(resetDir);
        return result;
    }
}
