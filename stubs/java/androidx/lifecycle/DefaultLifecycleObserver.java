// Stand-in for androidx.lifecycle's DefaultLifecycleObserver as the app uses it with the process
// lifecycle: onStart() when the app comes to the foreground (first activity started), onResume()
// when its first activity resumes, onStop() when it goes to the background (last activity stopped).
package androidx.lifecycle;

/**
 * Unlike androidx, has no onCreate, onPause or onDestroy.
 */
public interface DefaultLifecycleObserver {
    default void onStart(LifecycleOwner owner) {
    }

    default void onResume(LifecycleOwner owner) {
    }

    default void onStop(LifecycleOwner owner) {
    }
}
