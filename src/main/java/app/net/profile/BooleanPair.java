package app.net.profile;

/* A small helper class to hold two booleans */
public final class BooleanPair {
    public final boolean enabled;
    public final boolean secure;

    /**
     * Order is enabled, then secure; swapped arguments still compile.
     */
    public BooleanPair(final boolean enabled, final boolean secure) {
        this.enabled = enabled;
        this.secure = secure;
    }
}
