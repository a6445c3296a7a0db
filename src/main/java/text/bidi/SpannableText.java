package text.bidi;

import android.text.Spannable;

/**
 * Base for spannable text.
 */
public abstract class SpannableText implements Spannable {
}
