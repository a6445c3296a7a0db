// Stand-in for androidx ConstraintLayout: a plain FrameLayout (layouts here use no constraint
// attributes), with the constructor layout inflation uses.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
