/*
 * Two-mode predicate chosen by kind: kind 0 compares nodes with the protocol type of a
 * ServersActivity argument, and any other kind tests strings for a substring held in the argument.
 */
package app.handlers;

import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.m.NodePojo;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object argument;

    public FilterPredicate(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final boolean test(Object element) {
        switch (this.kind) {
            case 0:
                // True when the protocol differs, so with procType 1 a node of type 2 passes and a
                // node of type 1 does not.
                return ((NodePojo) element).getProcType() != ((ServersActivity) this.argument).procType;
            default:
                return ((String) element).contains((String) this.argument);
        }
    }
}
