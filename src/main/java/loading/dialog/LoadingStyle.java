package loading.dialog;

/**
 * The animations a LoadingView can show.
 */
public enum LoadingStyle {
    /** The view's text, its letters moving in a wave. */
    TEXT,
    /** A ring of dots with a bright spot running round it. */
    STAR_LOADING,
    /** Leaves turning round the centre. */
    LEAF_ROTATE
}
