/*
 * Immutable holder for an offset, a length and a level, all fixed at construction and shown
 * together by toString.
 */
package unnamed;

public final class Segment {
  protected final int offset, length, level;

  protected Segment(int offset, int length, int level) {
    this.offset = offset;
    this.length = length;
    this.level = level;
  }

  @Override
  public String toString() {
    return "Segment [offset=" + offset + ", length=" + length + ", level=" + level + "]";
  }
}
