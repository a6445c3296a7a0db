// Stand-in for the RecyclerView adapter as the app's code names it: its holder type is
// BaseViewHolder and rows are created through onCreateViewHolder(RecyclerView).
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public abstract BaseViewHolder onCreateViewHolder(RecyclerView parent);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent);
    }
}
