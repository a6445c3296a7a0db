/*
 * Holds the four views of one inflated question row, so an adapter can fill them without looking
 * them up again.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.ViewBinding;

/**
 * Views of one view_question_item row: the answer, the question and the tag number.
 */
public final class QuestionItemBinding implements ViewBinding {
    /**
     * The row's top view, returned by getRoot to whoever adds the row to its parent.
     */
    public final ConstraintLayout root;
    public final TextView questionAText;
    public final TextView questionQText;
    public final TextView questionTagText;

    public QuestionItemBinding(ConstraintLayout root, TextView questionAText, TextView questionQText, TextView questionTagText) {
        this.root = root;
        this.questionAText = questionAText;
        this.questionQText = questionQText;
        this.questionTagText = questionTagText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
