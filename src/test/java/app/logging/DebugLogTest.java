/*
 * Checks DebugLog output through ShadowLog. Nothing is written while the enabled flag is off. An
 * enabled call writes a header naming the calling file, line and method, then each parameter, and
 * long output is split. The @After turns the static flag off again so later tests start disabled.
 */
package app.logging;

import static org.junit.Assert.*;

import android.util.Log;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {
    @After
    public void disable() {
        DebugLog.enabled.set(false);
    }

    @Test
    public void infoAndErrorWriteHeaderAndFormattedParameters() {
        DebugLog.info("T", "x");
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
        DebugLog.enabled.set(true);
        // Lists and maps print entry by entry with index or key, and the MotionEvent by action
        // name; 0x0105 comes out as ACTION_POINTER_DOWN(1).
        DebugLog.info("T", "a", List.of(7), Map.of("k", 1), MotionEvent.obtain(0, 0, 0x0105, 0, 0, 0));
        DebugLog.error("T", new IllegalStateException("bad"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(2, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches("(?s)  \\(DebugLogTest\\.java:\\d+\\) #infoAndErrorWriteHeaderAndFormattedParameters：\n"
                + " \\{  params【0】 = a , params【1】 = \n\\[\n\t\t0 : 7\n\\] , params【2】 = \n\\{\n\t\tk : 1\n\\} , params【3】 = ACTION_POINTER_DOWN\\(1\\)  \\}"));
        assertEquals(Log.ERROR, logs.get(1).type);
        assertTrue(logs.get(1).msg.contains("params【0】 = java.lang.IllegalStateException: bad"));
    }

    @Test
    public void longMessageIsWrittenIn4000CharacterPieces() {
        DebugLog.enabled.set(true);
        String text = "x".repeat(9_500);
        DebugLog.info("L", text);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("L");
        // 9,500 characters plus the header give three pieces, the first two exactly 4,000 long,
        // and joined they rebuild the whole message.
        assertEquals(3, logs.size());
        assertEquals(4_000, logs.get(0).msg.length());
        assertEquals(4_000, logs.get(1).msg.length());
        String all = logs.get(0).msg + logs.get(1).msg + logs.get(2).msg;
        assertTrue(all.startsWith("  (DebugLogTest.java:"));
        assertTrue(all.endsWith("：\nparams【0】 = " + text));
    }
}
