/*
 * Defines the NONE flag value, set to zero at class load.
 */
package text.bidi;

import java.util.Locale;

/**
 * Constants for bidirectional text.
 */
public abstract class BidiConstants {

    public static final int NONE;

    static {
        NONE = 0;
        new Locale("", "");
    }
}
