/*
 * Iterates map entries, wrapping each one in a MapEntry view that remove later marks as detached.
 */
package unnamed;

class EntryIterator extends BaseMapIterator implements TypedIterator
{
    private MapEntry cursor;
	final CustomHashMap outer;

    EntryIterator(CustomHashMap outer)
    {
        super(outer);
		this.outer = outer;
    }

    public MapEntry newCursor()
    {
        return cursor = new MapEntry(outer, nextEntry());
    }

    @Override
    public void remove()
    {
        super.remove();
        // Index -1 marks the last returned entry as removed.
        cursor.index = -1;
    }

    @Override
    public Object next()
    {
        return newCursor();
    }
}
