package text.bidi;

/**
 * Classifies the direction of some particular text.
 */
public interface DirectionHeuristic {
  /**
   * isRtl in DirectionHeuristicBase reads 0 as RTL and 1 as LTR. Any other result falls back to
   * the default direction.
   */
  public int classify(final CharSequence str, final int offset);
}
