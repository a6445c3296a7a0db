// Stand-in for androidx.activity.result: the result callback (vcx_2, told of each parsed result
// through mnb) and, nested, the launcher that starts an activity for its result (Launcher.rw).
// The host activity hands what comes back in onActivityResult to Launcher.deliver, which turns it
// into the callback's value with the parser the launcher was made with.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

public interface vcx_2 {

    void mnb(Object result);

    /** Turns what came back from a launched activity into the callback's value. */
    interface Parser {
        Object parse(Intent launched, int resultCode, Intent data);
    }

    final class Launcher {
        private final Activity host;
        private final int requestCode;
        private final Parser parser;
        private final vcx_2 callback;
        private Intent launched;

        public Launcher(Activity host, int requestCode, Parser parser, vcx_2 callback) {
            this.host = host;
            this.requestCode = requestCode;
            this.parser = parser;
            this.callback = callback;
        }

        /** Starts the intent's activity for a result. */
        public void rw(Intent intent) {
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
            callback.mnb(parser.parse(intent, resultCode, data));
            return true;
        }
    }
}
