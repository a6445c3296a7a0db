/*
 * Builds a short toast and shows it at once, returning it so a caller can cancel it early.
 */
package util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. A title, when given, goes on its own line above the message.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static Toast newToastShort(Context context, String title, String message) {
        // An empty or null title gives the message alone; "Error" and "No network" give two lines.
        String text = TextUtils.isEmpty(title) ? message : title + "\n" + message;
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
