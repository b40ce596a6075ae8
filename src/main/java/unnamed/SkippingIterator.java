package unnamed;

import java.util.Iterator;

public interface SkippingIterator extends Iterator {
  /**
   * If there are at least {@code amount} elements remaining, moves the iterator
   * {@code amount} elements forward and returns {@code amount}. Otherwise moves
   * the iterator to the end of the data and returns that number of entries
   * remaining.
   *
   * @return the number of elements the iterator position moved, always
   *         non-negative
   */
  public abstract int skip(int amount);
}
