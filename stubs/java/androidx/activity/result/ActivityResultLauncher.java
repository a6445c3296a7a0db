// Stand-in for androidx.activity.result's ActivityResultLauncher: launch starts an activity for its
// result. The host activity hands what comes back in onActivityResult to deliver, which turns it
// into the callback's value with the parser the launcher was made with.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

public final class ActivityResultLauncher {
    private final Activity host;
    private final int requestCode;
    private final Parser parser;
    private final ActivityResultCallback callback;
    private Intent launched;

    /** Turns what came back from a launched activity into the callback's value. */
    public interface Parser {
        /**
         * Unlike androidx's parseResult, which gets only the result code and returned intent, this
         * also receives the launched intent.
         */
        Object parse(Intent launched, int resultCode, Intent data);
    }

    public ActivityResultLauncher(Activity host, int requestCode, Parser parser, ActivityResultCallback callback) {
        this.host = host;
        this.requestCode = requestCode;
        this.parser = parser;
        this.callback = callback;
    }

    /** Starts the intent's activity for a result. */
    public void launch(Intent intent) {
        launched = intent;
        host.startActivityForResult(intent, requestCode);
    }

    /** Returns false when the result belongs to another request. */
    public boolean deliver(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        Intent intent = launched;
        launched = null;
        callback.onActivityResult(parser.parse(intent, resultCode, data));
        return true;
    }
}
