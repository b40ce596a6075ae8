/*
 * A button with an optional IndexFormatter icon. The constructors without a size use 150 by 20,
 * and the sized constructor always leaves the icon null.
 */
package unnamed;

public class IndexedSource extends Button3
{
    private final IndexFormatter icon;

    public IndexedSource(int id, int x, int y, String label)
    {
        this(id, x, y, (IndexFormatter)null, label);
    }

    public IndexedSource(int id, int x, int y, int width, int height, String label)
    {
        super(id, x, y, width, height, label);
        icon = null;
    }

    public IndexedSource(int id, int x, int y, IndexFormatter iIcon, String label)
    {
        super(id, x, y, 150, 20, label);
        this.icon = iIcon;
    }

    public IndexFormatter getIcon()
    {
        return this.icon;
    }
}
