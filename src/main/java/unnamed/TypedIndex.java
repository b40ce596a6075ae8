/*
 * Immutable triple of an index, a Component and a count, set once in the constructor and exposed
 * only through getters.
 */
package unnamed;

public class TypedIndex
{

    private final int index;
    private final Component type;
    private final int count;

    public TypedIndex(int index, Component type, int count)
    {
        this.type = type;
        this.index = index;
        this.count = count;
    }

    public Component getType()
    {
        return type;
    }

    public int getIndex()
    {
        return index;
    }

    public int getCount()
    {
        return count;
    }
}
