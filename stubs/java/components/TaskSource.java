// Stand-in for a Firebase components optional provider: it holds a result once provided, and
// tells its listener.
package components;

import inject.Result;
import inject.ResultListener;

public class TaskSource {
    /** Held until a result is provided. */
    public static final Result EMPTY_RESULT = () -> null;

    public ResultListener listener;
    public volatile Result result = EMPTY_RESULT;

    public TaskSource(ResultListener listener) {
        this.listener = listener;
    }
}
