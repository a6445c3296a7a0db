// Stand-in for a library's argument checks.
package checks;

public final class Checks {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
