/*
 * Holds one process-wide raw HashMap through a static field.
 */
package app.api;

import java.util.HashMap;

public final class ValueCache {
    public static final HashMap cache = new HashMap();
}
