/*
 * Inflates the suggestion screen and binds its four required children. It returns the binding only
 * when all four are found, and otherwise throws with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peldator.hlonglangvpn.R;

import java.util.Objects;

import base.ViewBinding;

import views.ViewFinder;

/**
 * View binding of the suggestion screen (activity_suggest).
 */
public final class SuggestLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final View back;
    public final EditText problemText;
    public final EditText contactText;
    public final Button submit;

    public SuggestLayoutBinding(LinearLayout root, View back, EditText problemText, EditText contactText, Button submit) {
        this.root = root;
        this.back = back;
        this.problemText = problemText;
        this.contactText = contactText;
        this.submit = submit;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SuggestLayoutBinding inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and not attached, so the caller places the returned
        // root itself, for example through getRoot.
        View view = inflater.inflate(R.layout.activity_suggest, null, false);

        // id always holds the last id looked up, so when a check fails the code below names that
        // view. If suggest_contact is missing, id is still suggest_contact when the nesting falls
        // through.
        int id = R.id.suggest_back;
        View back = ViewFinder.findChildViewById(view, id);
        if (Objects.nonNull(back)) {
            id = R.id.suggest_problem;
            EditText problem = (EditText) ViewFinder.findChildViewById(view, id);
            if (Objects.nonNull(problem)) {
                id = R.id.suggest_contact;
                EditText contact = (EditText) ViewFinder.findChildViewById(view, id);
                if (Objects.nonNull(contact)) {
                    id = R.id.suggest_submit;
                    Button submit = (Button) ViewFinder.findChildViewById(view, id);
                    if (Objects.nonNull(submit)) {
                        return new SuggestLayoutBinding((LinearLayout) view, back, problem, contact, submit);
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
