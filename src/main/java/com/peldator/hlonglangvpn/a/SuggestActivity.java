/*
 * Shows the suggestion form and passes its submit button to a shared DialogButtonClickListener in
 * mode 0, together with this activity and the binding, so that listener carries out the checks and
 * dialogs. The back button only finishes the activity.
 */
package com.peldator.hlonglangvpn.a;

import android.os.Bundle;

import app.handlers.DialogButtonClickListener;
import app.ui.binding.SuggestLayoutBinding;
import app.updatechecker.HostActivity;

import loading.dialog.LoadingDialogBuilder;

/**
 * The suggestion form: a problem text and a contact text. Submit checks both and shows the
 * waiting dialog, then the success toast (DialogButtonClickListener mode 0).
 */
public final class SuggestActivity extends HostActivity {
    public SuggestActivity context;
    /** Built on the first valid submit and kept for later ones. */
    public LoadingDialogBuilder loadingDialog;
    public SuggestLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The binding is made before any listener is set, because the submit listener is given
        // this same binding to read the form fields.
        binding = SuggestLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.back.setOnClickListener(v -> finish());
        // Mode 0 picks the suggestion behaviour of the shared listener; other modes of the same
        // class serve other screens.
        binding.submit.setOnClickListener(new DialogButtonClickListener(0, this, binding));
    }
}
