// Stand-in for an androidx lifecycle type (lifecycle owner) that ConstantHeuristic names.
package androidx.lifecycle;

public interface zl_2 {
}
