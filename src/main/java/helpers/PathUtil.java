/*
 * Plain string concatenation with no checks: a null piece becomes the text "null", and separators
 * are never doubled or dropped.
 */
package helpers;

/**
 * Joins path pieces, such as library search paths, with the separator given.
 */
public final class PathUtil {

    private PathUtil() {
    }

    /** Returns first, separator and second in that order: join("/a", ":", "/b") is "/a:/b". */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
