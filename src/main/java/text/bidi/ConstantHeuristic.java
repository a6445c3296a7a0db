package text.bidi;

import androidx.lifecycle.LifecycleOwner;

/**
 * Uses a constant {@code boolean} value to decide the direction of a text when the
 * wrapped heuristic gives no answer.
 */
public final class ConstantHeuristic extends DirectionHeuristicBase {
    public final boolean value;

    /**
     * The classifier becomes data, which isRtl casts to DirectionHeuristic. With a null
     * classifier, isRtl always returns value.
     */
    public ConstantHeuristic(DirectionHeuristic classifier, boolean value) {
        super(0, classifier);
        this.value = value;
    }

    @Override
    public final boolean defaultIsRtl() {
        return value;
    }

    /**
     * Lifecycle observation is not supported here; both methods always throw.
     */
    @Override
    public void observeLifecycle(LifecycleOwner lifecycle) {
        throw new AbstractMethodError();
    }

    @Override
    public void unobserveLifecycle(LifecycleOwner lifecycle) {
        throw new AbstractMethodError();
    }
}
