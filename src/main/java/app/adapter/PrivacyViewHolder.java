/*
 * Holds the label TextView of a privacy row, taken from the adapter's binding field, which must
 * hold an AlertDialogBuilder when this constructor runs.
 */
package app.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dialog.AlertDialogBuilder;

import recycler.BaseViewHolder;

public final class PrivacyViewHolder extends BaseViewHolder {
    public final TextView labelText;

    public PrivacyViewHolder(ItemListAdapter adapter, ConstraintLayout view) {
        super(view);
        AlertDialogBuilder binding = (AlertDialogBuilder) adapter.binding;
        labelText = binding.labelText;
    }
}
