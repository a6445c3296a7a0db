/*
 * Declares an empty interface, so implementing it adds a type but no methods.
 */
package app.markers;

public interface Tagged {
}
