// Stand-in for the Firebase transport runtime; its scheduler keeps what it was asked to schedule.
package transport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TransportRuntime {
    private static final TransportRuntime instance = new TransportRuntime();

    public final Scheduler scheduler = new Scheduler();

    public static TransportRuntime getInstance() {
        return instance;
    }

    public static final class Scheduler {
        public final List<TransportContext> scheduled = new CopyOnWriteArrayList<>();

        /**
         * Only records the context and ignores attemptNumber, while the Firebase transport
         * scheduler queues a job that uploads events.
         */
        public void schedule(TransportContext context, int attemptNumber) {
            scheduled.add(context);
        }
    }
}
