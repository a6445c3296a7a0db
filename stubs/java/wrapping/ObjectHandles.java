// Stand-in for the ad SDK's object handle unwrapper: gives back the object a handle carries.
package wrapping;

public final class ObjectHandles {
    private ObjectHandles() {
    }

    public static Object unwrap(ObjectHandle handle) {
        return handle.object;
    }
}
