// Stand-in for the ad SDK's object handle unwrapper (compile-only).
package wrapping;

public final class ObjectHandles {
    private ObjectHandles() {
    }

    public static Object unwrap(ObjectHandle handle) {
        return null;
    }
}
