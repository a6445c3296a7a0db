/*
 * Declares a final class with no members; it cannot be subclassed, but the implicit constructor
 * allows instances.
 */
package app.markers;

public final class Marker {
}
