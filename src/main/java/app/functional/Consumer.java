/*
 * Declares an empty interface; it has no methods and cannot serve as a lambda target.
 */
package app.functional;

public interface Consumer {
}
