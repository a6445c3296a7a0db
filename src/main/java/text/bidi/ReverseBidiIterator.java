package text.bidi;

/**
 * A simple iterator over the directionality of the characters of a text, handling
 * surrogate pairs. {@link #previousDirectionality()} steps backwards from {@link #index}.
 */
public final class ReverseBidiIterator {

    // Cached directionalities of the first 0x700 characters.
    public static final byte[] DIRECTIONALITY_TABLE = new byte[0x700];
    static {
        // The table is indexed by char value, so chars below 0x700 skip the getDirectionality
        // call.
        for (int i = 0; i < DIRECTIONALITY_TABLE.length; ++i) {
            DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;

    // The last character read
    public char currentChar;

    /**
     * index starts at 0, and callers set it before reading.
     */
    public ReverseBidiIterator(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Requires index > 0. Returns the directionality of the code point ending at index and moves
     * index back past it.
     */
    public byte previousDirectionality() {
        currentChar = text.charAt(index - 1);
        // A low surrogate preceded by a high one forms a pair, so index drops by 2. A lone low
        // surrogate drops it by 1.
        if (Character.isLowSurrogate(currentChar)) {
        int utf32Char = Character.codePointBefore(text, index);
        index -= Character.charCount(utf32Char);
        return Character.getDirectionality(utf32Char);
        } else {
        --index;
        // Optimizing calls to getDirectionality()
        return currentChar < DIRECTIONALITY_TABLE.length
        ? DIRECTIONALITY_TABLE[currentChar]
        : Character.getDirectionality(currentChar);
        }
    }
}
