// Stand-in for a Firebase components provider (supplies one value).
package inject;

public interface Result {
    Object get();
}
