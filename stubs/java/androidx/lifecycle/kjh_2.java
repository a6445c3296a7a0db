// Stand-in for androidx.lifecycle's process lifecycle observer (DefaultLifecycleObserver as the
// app uses it): xzl() when the app comes to the foreground (first activity started), onResume()
// when its first activity resumes, vcx() when it goes to the background (last activity stopped).
package androidx.lifecycle;

public interface kjh_2 {
    default void xzl() {
    }

    default void onResume() {
    }

    default void vcx() {
    }
}
