// Stand-in for androidx.lifecycle's ProcessLifecycleOwner: get() is the process-wide owner and
// getLifecycle() its registry; addObserver(observer) adds an observer. The registry follows the
// application's activities through ActivityLifecycleCallbacks and dispatches to the observers.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessLifecycleOwner implements LifecycleOwner {

    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final LifecycleRegistry registry = new LifecycleRegistry();

    public static ProcessLifecycleOwner get() {
        return INSTANCE;
    }

    public LifecycleRegistry getLifecycle() {
        return registry;
    }

    public static final class LifecycleRegistry implements Application.ActivityLifecycleCallbacks {
        private final CopyOnWriteArrayList<DefaultLifecycleObserver> observers = new CopyOnWriteArrayList<>();
        private int startedCount;
        private int resumedCount;
        private Application application;

        /**
         * Unlike androidx, a newly added observer gets no catch-up onStart or onResume, and no
         * main-thread check is made.
         */
        public void addObserver(DefaultLifecycleObserver observer) {
            attach();
            observers.add(observer);
        }

        /**
         * Follows the current application. A new application (a new process, or a new test in
         * the same JVM) starts afresh: the old one's observers and counts are dropped.
         */
        private void attach() {
            Application app = currentApplication();
            if (app == null) {
                // The application is not known yet: try again once the main looper runs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        attach();
                    }
                });
                return;
            }
            if (app == application) {
                return;
            }
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
                observers.clear();
            }
            startedCount = 0;
            resumedCount = 0;
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }

        private static Application currentApplication() {
            try {
                return (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                for (DefaultLifecycleObserver observer : observers) {
                    observer.onStart(INSTANCE);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedCount++;
            if (resumedCount == 1) {
                for (DefaultLifecycleObserver observer : observers) {
                    observer.onResume(INSTANCE);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumedCount > 0) {
                resumedCount--;
            }
        }

        /**
         * onStop fires as soon as the last activity stops; androidx waits briefly so that a
         * configuration change is not taken for going to the background.
         */
        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0) {
                startedCount--;
                if (startedCount == 0) {
                    for (DefaultLifecycleObserver observer : observers) {
                        observer.onStop(INSTANCE);
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
