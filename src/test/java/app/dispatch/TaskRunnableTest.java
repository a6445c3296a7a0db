/*
 * Runs TaskRunnable's numbered cases, each with the target and argument types that case expects,
 * and checks the side effect on the target. Cases 1 and 4 also have failure paths, which must
 * leave the target untouched.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import components.ObserverSet;
import components.TaskSource;
import handlers.EventHandler;
import handlers.PendingEvent;
import inject.Result;
import perf.PerfPrefs;
import priority.Priority;
import telemetry.TransportBinding;
import transport.TransportContext;
import transport.TransportImpl;
import transport.TransportRuntime;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    @Test
    public void cases0To6DoWhatTheirCommentsSay() {
        JobInfoSchedulerService job = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        new TaskRunnable(0, job, null).run();
        assertTrue(shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());

        Result result = () -> "v";
        List<Object> seen = new ArrayList<>();
        TaskSource source = new TaskSource(seen::add);
        // Case 1 stores the result on the TaskSource, calls its listener with it and drops the
        // listener.
        new TaskRunnable(1, source, result).run();
        assertSame(result, source.result);
        assertNull(source.listener);

        ObserverSet observers = new ObserverSet();
        // While values is null, case 2 queues the Result itself in pending; once values exists,
        // the result's value "v" goes there instead.
        new TaskRunnable(2, observers, result).run();
        assertEquals(Set.of(result), observers.pending);
        observers.values = new HashSet();
        new TaskRunnable(2, observers, result).run();
        assertEquals(Set.of("v"), observers.values);

        CountDownLatch latch = new CountDownLatch(1);
        // Case 4 counts the latch down, and the last scheduled context has HIGHEST priority
        // although the transport's context was DEFAULT.
        new TaskRunnable(4, new TransportBinding(new TransportImpl(new TransportContext(Priority.DEFAULT))), latch).run();
        assertEquals(0, latch.getCount());
        List<TransportContext> scheduled = TransportRuntime.getInstance().scheduler.scheduled;
        assertEquals(Priority.HIGHEST, scheduled.get(scheduled.size() - 1).priority);

        PerfPrefs perf = new PerfPrefs();
        // With a null context, case 5 leaves prefs unset; with a context it opens the
        // FirebasePerfSharedPrefs file in mode 0.
        new TaskRunnable(5, perf, null).run();
        assertNull(perf.prefs);
        Context context = RuntimeEnvironment.getApplication();
        new TaskRunnable(5, perf, context).run();
        assertSame(context.getSharedPreferences("FirebasePerfSharedPrefs", 0), perf.prefs);

        new TaskRunnable(6, (EventHandler) (s, d) -> seen.add(s + ":" + d), new PendingEvent("src", "data")).run();
        // seen holds case 1's result and then case 6's "src:data". So the listener fired exactly
        // once, and case 6 passed both PendingEvent fields to the handler.
        assertEquals(List.of(result, "src:data"), seen);
    }

    @Test
    public void secondProvideAndMissingTransportThrowWithoutSideEffects() {
        List<Object> seen = new ArrayList<>();
        TaskSource source = new TaskSource(seen::add);
        Result first = () -> 1;
        new TaskRunnable(1, source, first).run();
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(1, source, (Result) () -> 2).run());
        assertSame(first, source.result);
        assertEquals(1, seen.size());

        CountDownLatch latch = new CountDownLatch(1);
        // A binding with a null transport throws before the latch is counted down.
        assertThrows(IllegalArgumentException.class, () -> new TaskRunnable(4, new TransportBinding(null), latch).run());
        assertEquals(1, latch.getCount());
    }
}
