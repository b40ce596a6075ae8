/*
 * Base iterator whose skip() advances by calling next() repeatedly and whose remove() always
 * throws.
 */
package unnamed;

public abstract class AbstractSkipIterator implements SkippingIterator {
  protected AbstractSkipIterator() {}

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public int skip(int count) {
    int remaining = count;
    while (remaining-- != 0 && hasNext()) {
      next();
    }
    // The loop's last test always post-decrements once more; for example, count 3 with two
    // elements left ends at remaining 0 and returns 2.
    return count - remaining - 1;
  }
}
