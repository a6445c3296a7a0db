// Stand-in for androidx.lifecycle's LifecycleOwner (no members are needed here).
package androidx.lifecycle;

public interface LifecycleOwner {
}
