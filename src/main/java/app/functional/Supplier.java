/*
 * Declares one abstract method, invoke, which takes nothing and returns an Object, so a lambda can
 * implement it.
 */
package app.functional;

public interface Supplier {
    Object invoke();
}
