/*
 * Adds no behaviour to TextView; each constructor passes straight to the matching TextView one, so
 * it inflates and styles like a plain TextView.
 */
package com.peldator.hlonglangvpn.v;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView used for the coloured labels of the connect dialog.
 */
public class SetColorTextview extends TextView {

    public SetColorTextview(Context context) {
        super(context);
    }

    public SetColorTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetColorTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
