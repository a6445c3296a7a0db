// Stand-in for a Firebase components deferred-provider handler.
package inject;

public interface ResultListener {
    void onResult(Result result);
}
