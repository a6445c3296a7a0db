/*
 * Declares one abstract method, invoke, which maps one Object to another, so a lambda can
 * implement it.
 */
package app.functional;

public interface Transformer {
    Object invoke(Object value);
}
