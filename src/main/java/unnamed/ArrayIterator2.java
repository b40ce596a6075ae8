/*
 * Yields elements of the owner's array at the index that ArrayIteratorBase reports.
 */
package unnamed;

final class ArrayIterator2 extends ArrayIteratorBase implements SkippingIterator {

  public ArrayIterator2(final ArrayHolder owner) {
    super(owner);
    this.owner = owner;
  }

  final ArrayHolder owner;

  @Override
  public Object next() {
    return owner.array[currentIndex()];
  }
}
