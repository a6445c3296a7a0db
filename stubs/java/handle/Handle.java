// Stand-in for a library's client handle type.
package handle;

public interface Handle {
}
