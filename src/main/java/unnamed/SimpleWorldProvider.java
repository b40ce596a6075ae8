/*
 * A component built with false passed to its parent that shows stone's side-1 icon for every side
 * and metadata.
 */
package unnamed;

public class SimpleWorldProvider extends AbstractRedstoneComponent
{
    protected SimpleWorldProvider()
    {
        super(false);
    }

    @Override
    public IIcon getIcon(int side, int meta)
    {
        return Blocks2.stone.getIcon(1, 0);
    }
}
