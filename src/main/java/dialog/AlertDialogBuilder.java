/*
 * Holds the views of one inflated row so callers reach them without findViewById; getRoot hands
 * back the ConstraintLayout for the caller to attach.
 */
package dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.ViewBinding;

/**
 * Views of one view_privacy_item row: the root and its text label. kind is the binding kind the
 * caller passes (9 for this row).
 */
public final class AlertDialogBuilder implements ViewBinding {
    /**
     * Stored only; nothing here branches on it.
     */
    public final int kind;
    public final ConstraintLayout root;
    public final TextView labelText;

    public AlertDialogBuilder(int kind, ConstraintLayout root, TextView labelText) {
        this.kind = kind;
        this.root = root;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
