/*
 * Holds the tag, question and answer TextViews of a question row, taken from the adapter's binding
 * field. That field must hold a QuestionItemBinding when the constructor runs, as
 * ItemListAdapter.onCreateViewHolder arranges.
 */
package app.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.BaseViewHolder;

import ui.QuestionItemBinding;

public final class QuestionViewHolder extends BaseViewHolder {
    public final TextView answerText;
    public final TextView questionText, tagText;

    public QuestionViewHolder(ItemListAdapter adapter, ConstraintLayout view) {
        super(view);
        QuestionItemBinding binding = (QuestionItemBinding) adapter.binding;

        tagText = binding.questionTagText;
        questionText = binding.questionQText;
        answerText = binding.questionAText;

    }
}
