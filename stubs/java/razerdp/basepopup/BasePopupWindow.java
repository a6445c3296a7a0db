// Stand-in for BasePopup's BasePopupWindow: a focusable PopupWindow that fills the window of the
// view it is shown over; back or a tap outside its content dismisses it.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the popup over the window that holds anchor; does nothing while it is showing. */
    public void showPopupWindow(View anchor) {
        if (isShowing()) return;
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
