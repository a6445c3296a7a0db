/*
 * Passes each paid value through to the wrapped ActionWrapper unchanged, so that wrapper's kind
 * alone decides where the value is reported.
 */
package remote;

import components.ActionWrapper;

/**
 * Hands the paid-event callback to the app-open ad's remote side and passes each paid value back
 * to the wrapped callback.
 */
public final class RemoteCallbackWrapper implements adsdk.PaidEventListener {
    public final ActionWrapper callback;

    public RemoteCallbackWrapper(ActionWrapper callback) {
        this.callback = callback;
    }

    @Override
    public final void onPaidEvent(adsdk.Payload value) {
        callback.onPaidEvent(value);
    }
}
