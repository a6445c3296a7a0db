// Stand-in for the string-joining helpers the crash-reporting library's settings code is built
// with (library internals); plain concatenation.
package strings;

public final class PathUtil {
    private PathUtil() {
    }

    public static String appendQuery(String base, String query) {
        return base + query;
    }

    public static String joinUrl(String base, String separator, String query) {
        return base + separator + query;
    }

    public static StringBuilder newBuilder(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
