/*
 * A single mutable static field, empty until something assigns it.
 */
package app.updatechecker;

/**
 * The app's version name, filled in at start-up by shape.ShapeState.init.
 */
public final class AppInfo {
    public static String versionName = "";
}
