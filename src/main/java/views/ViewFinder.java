/*
 * Searches each direct child's subtree in order with findViewById. The first child whose subtree
 * holds the id wins, even if a later child holds a match nearer the top.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks a view up among the children of a layout root.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Returns the first descendant of rootView with the id, or null when rootView is not a
     * ViewGroup or no child has it. The root itself is not matched.
     */
    public static View findChildViewById(View rootView, int id) {
        // A plain View has no children to search, so null comes back at once.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
