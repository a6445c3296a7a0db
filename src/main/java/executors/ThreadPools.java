/*
 * Two core threads serve every task posted here; tasks beyond two wait in the executor's queue.
 */
package executors;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The app's shared background executor, created when the class is first touched.
 */
public final class ThreadPools {
    public static final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(2);
}
