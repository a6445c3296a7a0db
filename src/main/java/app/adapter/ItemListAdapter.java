/*
 * Backs a RecyclerView with one of two row layouts, fixed by the viewType given to the
 * constructor: 0 shows privacy text lines from CharSequence items, and any other value shows
 * question entries from QuestionPojo items. onCreateViewHolder inflates the layout, finds its
 * child views and stores the result in the shared binding field. It then builds a holder whose
 * constructor reads its views back from that field, so the binding must be assigned just before
 * the holder is made. onBindViewHolder casts both the holder and the item according to the same
 * viewType.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.m.QuestionPojo;

import dialog.AlertDialogBuilder;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.Objects;

import ui.QuestionItemBinding;

import base.ViewBinding;

import views.ViewFinder;

public final class ItemListAdapter extends BaseAdapter {
    public final Context context;
    public final int viewType;
    public ArrayList items = new ArrayList();
    public ViewBinding binding;

    public ItemListAdapter(Context context, ArrayList items, int viewType) {
        this.viewType = viewType;
        // Both branches end with the same context and items; the caller's list is kept by
        // reference, not copied.
        switch (viewType) {
            default -> {
                this.items = new ArrayList();
                this.context = context;
                this.items = items;
            }
            case 1 -> {
                this.context = context;
                this.items = items;
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView parent) {
        switch (viewType) {
            default -> {
                // Inflating with a null parent drops the layout's root parameters, which is why
                // MATCH_PARENT width and WRAP_CONTENT height are set below.
                View view = LayoutInflater.from(context).inflate(R.layout.view_question_item, null, false);
                ConstraintLayout root = (ConstraintLayout) view;

                // id holds the last lookup, so if a view is not found the exception names the
                // first missing one.
                int id;
                id = R.id.question_a_text;
                TextView questionAText = (TextView) ViewFinder.findChildViewById(view, id);
                if (Objects.nonNull(questionAText)) {
                    id = R.id.question_q_text;
                    TextView questionQText = (TextView) ViewFinder.findChildViewById(view, id);
                    if (Objects.nonNull(questionQText)) {
                        id = R.id.question_tag_text;
                        TextView questionTagText = (TextView) ViewFinder.findChildViewById(view, id);
                        if (Objects.nonNull(questionTagText)) {
                            this.binding = new QuestionItemBinding(root, questionAText, questionQText, questionTagText);

                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ((QuestionItemBinding) this.binding).root.setLayoutParams(params);
                            // QuestionViewHolder reads its TextViews from this.binding, which was
                            // set just above.
                            return new QuestionViewHolder(this, ((QuestionItemBinding) this.binding).root);
                        }
                    }
                }
                String missingId = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 0 -> {
                View view = LayoutInflater.from(context).inflate(R.layout.view_privacy_item, null, false);
                ConstraintLayout root = (ConstraintLayout) view;

                int id;
                id = R.id.privacy_item_text;
                TextView labelText = (TextView) ViewFinder.findChildViewById(view, id);
                if (Objects.nonNull(labelText)) {
                    // The privacy row's binding is an AlertDialogBuilder holding the root and
                    // label; PrivacyViewHolder casts the field to that type.
                    this.binding = new AlertDialogBuilder(9, root, labelText);

                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((AlertDialogBuilder) this.binding).root.setLayoutParams(params);
                    return new PrivacyViewHolder(this, ((AlertDialogBuilder) this.binding).root);
                }
                String missingId = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the same size.
        switch (this.viewType) {
            default -> {
                return items.size();
            }
            case 0 -> {
                return items.size();
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        ArrayList items = this.items;
        switch (this.viewType) {
            default -> {
                QuestionViewHolder holder = (QuestionViewHolder) viewHolder;
                QuestionPojo pojo = (QuestionPojo) items.get(position);
                // The tag is shown with a leading "0", so tag 3 displays as "03".
                String tag = "0" + pojo.getTag();
                holder.tagText.setText(tag);
                holder.questionText.setText(pojo.getQuestion());
                holder.answerText.setText(pojo.getAnswer());
            }
            case 0 -> {
                PrivacyViewHolder holder = (PrivacyViewHolder) viewHolder;
                // In privacy mode every item must be a CharSequence, or the cast throws.
                CharSequence text = (CharSequence) items.get(position);
                holder.labelText.setText(text);
            }
        }
    }

}
