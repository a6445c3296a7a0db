/*
 * Compares two NodePojo by getSpeed in ascending order, so a sort puts the smallest speed value
 * first.
 */
package comparator;

import com.peldator.hlonglangvpn.m.NodePojo;

import java.util.Comparator;

/**
 * Orders nodes by speed, fastest first. The kind only tells callers apart (group rows pass 4,
 * child rows 5); every kind sorts the same way, so a group row shows its country's fastest node.
 */
public final class NodeComparator implements Comparator {
    public final int kind;

    public NodeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Integer.compare cannot overflow the way subtraction could; anything other than a
        // NodePojo fails the cast.
        return Integer.compare(((NodePojo) first).getSpeed(), ((NodePojo) second).getSpeed());
    }
}
