/*
 * The field is untyped and mutable, so it can be set after the dialog exists.
 */
package app.holder;

/**
 * Holds the splash screen's consent dialog, so its buttons can dismiss it.
 */
public final class ActivityHolder {
    public Object dialog;
}
