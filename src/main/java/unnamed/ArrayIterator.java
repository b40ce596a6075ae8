/*
 * Returns elements of the owner's items array at the index tracked by the inherited base iterator.
 */
package unnamed;

final class ArrayIterator extends ArrayIteratorBase implements SkippingIterator {
   final ItemListHolder owner;

   public ArrayIterator(ItemListHolder owner) {
      super(owner);
      this.owner = owner;
   }

   @Override
   public Object next() {
      return owner.items[getIndex()];
   }
}
