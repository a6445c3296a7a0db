/*
 * Debug logging helper that writes to Android's Logcat only while the enabled flag is set. The
 * info and error entry points pass a level to logChunked, which renders the arguments once through
 * formatMessage and hands the text to printLog in pieces of at most 4,000 characters.
 * formatMessage turns each argument into text according to its runtime type, then puts a header in
 * front naming the file, line and method of the first stack frame outside this class, which
 * findCallerIndex locates. Every method is static, and the only shared state is the enabled flag.
 */
package app.logging;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.format.ListFormatter;

/**
 * Declared abstract and holding only static members, so it is used through the class and never
 * through instances.
 */
public abstract class DebugLog {

    /**
     * Global switch read at the start of printLog and logChunked; it starts false, so nothing is
     * formatted or written until some code sets it to true, and being atomic, a change made on one
     * thread is seen by logging calls on other threads.
     */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    /**
     * Type 1 logs as info, 2 as debug, 3 as warn, 4 as error, 5 as verbose; any other non-zero type logs as info.
     */
    @SuppressLint("LogTagMismatch")
    public static void printLog(int type, String tag, String message) {
        // The enabled check comes before the type check, so while logging is off even type 0
        // returns quietly instead of throwing.
        if (!enabled.get()) return;
        // Type 0 is rejected with an exception; when the call comes through logChunked, that
        // exception is caught and printed there, so the message is dropped.
        if (type == 0) throw new NullPointerException();
        switch (type) {
            case 2:
                Log.d(tag, message);
                break;
            case 3:
                Log.w(tag, message);
                break;
            case 4:
                Log.e(tag, message);
                break;
            case 5:
                Log.v(tag, message);
                break;
            default:
                Log.i(tag, message);
                break;
        }
    }

    /**
     * Formats the arguments once, then writes the text in consecutive slices of max characters,
     * each as its own log entry with the same tag and level. Example: 9,500 characters give two
     * full 4,000-character slices from the loop and a final 1,500-character piece from the call
     * after it. Only the first slice carries the caller header that formatMessage puts at the
     * front.
     */
    public static void logChunked(int type, String tag, Object... msg) {
        if (!enabled.get()) return;
        try {
            // Upper bound on the length of one printLog call, which keeps each entry within the
            // size the Android log system accepts for a single line.
            int max = 4_000;
            String content = formatMessage(msg);
            if (content.length() > max) {
                while (content.length() > max) {
                    String segment = content.substring(0, max);
                    printLog(type, tag, segment);
                    // The loop stops once the rest is at most max characters, so an exact multiple
                    // such as 8,000 ends with a full 4,000-character final print rather than an
                    // empty one.
                    content = content.substring(max);
                }
            }
            printLog(type, tag, content);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Shortcut for logChunked at type 1, which printLog writes at info level.
     */
    public static void info(String tag, Object... objects) {
        logChunked(1, tag, objects);
    }


    /**
     * Shortcut for logChunked at type 4, which printLog writes at error level.
     */
    public static void error(String tag, Object... objects) {
        logChunked(4, tag, objects);
    }


    /**
     * Each argument becomes "params【i】 = value", joined by " , ", and with two or more arguments
     * the whole list is wrapped in " {  " and "  }". Example: ("a", 5) gives " {  params【0】 = a ,
     * params【1】 = 5  }", while a single "a" gives "params【0】 = a". The caller header line is added
     * in front afterwards.
     */
    public static String formatMessage(Object... msg) {
        String result;
        StringBuilder buffer = new StringBuilder();
        String spaceBetweenItems = " , ";
        if (msg.length > 1) buffer.append(" {").append("  ");
        int index = 0;
        for (Object param : msg) {
            buffer.append("params【").append(index).append("】 = ");
            String paramString;
            if (param instanceof String) {
                paramString = (String) param;
            } else if (param instanceof Throwable) {
                // Writes the stack trace of the throwable and then of each cause in turn into one
                // string, following getCause until it returns null.
                Throwable temp = (Throwable) param;
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                do {
                    temp.printStackTrace(pw);
                    temp = temp.getCause();
                }
                while (temp != null);
                paramString = sw.toString();
                pw.close();
            } else if (param instanceof List) {
                paramString = ListFormatter.listToString((List) param);
            } else if (param instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) param;
                if (map == null) {
                    paramString = "map is null";
                } else if (map.isEmpty()) {
                    paramString = "map is empty";
                } else {
                    // A non-empty map becomes one "key : value" line per entry inside braces, in
                    // the map's own iteration order; keys and values go through String.valueOf, so
                    // a null key or value shows as "null".
                    StringBuilder mapBuffer = new StringBuilder("\n{\n\t");
                    for (Map.Entry<?, ?> entry : map.entrySet()) {
                        mapBuffer.append(String.format("\t%1$s : %2$s", String.valueOf(entry.getKey()),
                                String.valueOf(entry.getValue())));
                        mapBuffer.append("\n");
                    }
                    paramString = mapBuffer.append("}").toString();
                }
            } else if (param instanceof MotionEvent) {
                // getAction returns the raw action, which for secondary-pointer events also holds
                // the pointer index, so only plain actions match the named cases below and pointer
                // events fall through to default.
                int action = ((MotionEvent) param).getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        paramString = "ACTION_DOWN";
                        break;
                    case MotionEvent.ACTION_SCROLL:
                        paramString = "ACTION_SCROLL";
                        break;
                    case MotionEvent.ACTION_UP:
                        paramString = "ACTION_UP";
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        paramString = "ACTION_CANCEL";
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        paramString = "ACTION_OUTSIDE";
                        break;
                    case MotionEvent.ACTION_MOVE:
                        paramString = "ACTION_MOVE";
                        break;
                    case MotionEvent.ACTION_HOVER_MOVE:
                        paramString = "ACTION_HOVER_MOVE";
                        break;
                    case MotionEvent.ACTION_HOVER_ENTER:
                        paramString = "ACTION_HOVER_ENTER";
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        paramString = "ACTION_HOVER_EXIT";
                        break;
                    case MotionEvent.ACTION_BUTTON_PRESS:
                        paramString = "ACTION_BUTTON_PRESS";
                        break;
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        paramString = "ACTION_BUTTON_RELEASE";
                        break;
                    default: {
                        // Pointer actions carry the pointer index in the second byte
                        int index2 = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        // The low byte is the action code. Example: a raw action of 0x0105 gives
                        // index (0x0100 >> 8) = 1 and masked action 5, which is
                        // ACTION_POINTER_DOWN, so the text is "ACTION_POINTER_DOWN(1)".
                        int maskedAction = action & MotionEvent.ACTION_MASK;
                        if (maskedAction == MotionEvent.ACTION_POINTER_DOWN) {
                            paramString = "ACTION_POINTER_DOWN(" + index2 + ")";
                        } else if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
                            paramString = "ACTION_POINTER_UP(" + index2 + ")";
                        } else {
                            // Any action not recognised above is shown as its decimal value.
                            paramString = Integer.toString(action);
                        }
                        break;
                    }
                }
            } else {
                // Every other type, including a null argument, goes through String.valueOf, so
                // null prints as "null".
                paramString = String.valueOf(param);
            }
            buffer.append(paramString);
            // The separator goes between items only, never after the last one.
            if (index < msg.length - 1) buffer.append(spaceBetweenItems);
            index++;
        }
        if (msg.length > 1) buffer.append("  }");
        result = buffer.toString();
        // Walks the current thread's stack to find the log call site: first the frame just past
        // this class's frames, then, if this class is absent, the frame past
        // java.util.logging.Logger or android.util.Log frames.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int depth = findCallerIndex(stack, DebugLog.class);
        if (depth == -1) depth = findCallerIndex(stack, Logger.class);
        if (depth == -1) depth = findCallerIndex(stack, Log.class);
        StackTraceElement caller = depth == -1 ? null : stack[depth];
        // When none of the three lookups matches, the header shows "unknown" for file and method
        // and -1 for the line.
        String fileName = "unknown";
        String methodName = "unknown";
        int lineNumber = -1;
        if (caller != null) {
            fileName = caller.getFileName();
            methodName = caller.getMethodName();
            lineNumber = caller.getLineNumber();
        }
        StringBuilder msgBuffer = new StringBuilder();
        // The header has the form "  (File.java:42) #method：" followed by a newline; getFileName
        // may return null, which StringBuilder appends as the text "null".
        msgBuffer.append("  ").append("(").append(fileName).append(":").append(lineNumber)
                .append(") ").append("#").append(methodName).append("：").append("\n");
        // A call with no arguments leaves result empty, and a fixed placeholder text is logged in
        // its place.
        if (TextUtils.isEmpty(result)) result = "json为空";
        else {
            try {
                if (result.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(result);
                    result = jsonObject.toString(2);
                    String separator = "================";
                    result = new StringBuilder().append("\n").append(separator).append("JSON").append(separator)
                            .append("\n")
                            .append(result).append("\n").append(separator).append("JSON").append(separator).append("\n")
                            .toString();
                } else if (result.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(result);
                    result = jsonArray.toString(4);
                    String separator = "================";
                    result = new StringBuilder().append("\n").append(separator).append("JSONARRAY").append(separator)
                            .append("\n").append(result).append("\n").append(separator).append("JSONARRAY")
                            .append(separator).append("\n").toString();
                }
            } catch (JSONException ignored) {
            }
        }
        msgBuffer.append(result);
        return msgBuffer.toString();
    }

    /**
     * Finds the caller's index from the stack trace that is to be logged.
     *
     * @param stack        a stack trace
     * @param classToCheck the class which is to be filtered out from the stack trace
     * @return the top most array index of the caller in the stack trace
     */
    public static int findCallerIndex(StackTraceElement[] stack, Class<?> classToCheck) {
        // Only the first run of consecutive frames whose class name equals the given class's exact
        // name counts; nested or lambda classes have different names and do not match. Example:
        // frames [Thread, DebugLog, DebugLog, DebugLog, MainActivity] leave index at 3 and return
        // 4. If the class never appears, the result stays -1.
        int index = -1;
        for (int i = 0; i < stack.length; i++) {
            String name = stack[i].getClassName();
            if (TextUtils.equals(name, classToCheck.getName())) index = i;
            else if (index > -1) break;
        }
        if (index != -1) {
            // The result points one frame past the last match; if that run reaches the end of the
            // stack, it is clamped to the last frame, which is then a frame of the checked class
            // itself.
            index = index + 1;
            if (index >= stack.length) index = stack.length - 1;
        }
        return index;
    }
}
