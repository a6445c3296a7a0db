// Stand-in for the ad SDK's wrapped object handle (compile-only).
package wrapping;

public interface ObjectHandle {
}
