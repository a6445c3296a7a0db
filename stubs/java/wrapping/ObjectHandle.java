// Stand-in for the ad SDK's wrapped object handle: it carries the object it wraps.
package wrapping;

public final class ObjectHandle {
    final Object object;

    public ObjectHandle(Object object) {
        this.object = object;
    }
}
