package app.compress;

import java.util.Comparator;

/**
 * Compares encoding state to decide which state represents a better encoding.
 *
 */
public class CostComparator implements Comparator<EncodeState> {
  public CostComparator(ModeEncoder encoder) {
  }

  /**
   * Ascending by cost, so the cheapest state sorts first.
   */
  @Override
  public int compare(EncodeState a, EncodeState b) {
    // a is worse if a.cost is more
    return a.cost - b.cost;
  }
}
