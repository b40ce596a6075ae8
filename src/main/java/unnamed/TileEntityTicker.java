/*
 * On the server only, once every 20 world ticks (time 0, 20, 40 and so on), calls tick() on this
 * tile's block if that block is Tickable.
 */
package unnamed;

public class TileEntityTicker extends TileEntity {
    @Override
    public void update() {
        if (world != null && !world.isRemote && world.getWorldTime() % 20 == 0) {
            cachedBlock = getBlock();
            if (cachedBlock instanceof Tickable) {
                ((Tickable) cachedBlock).tick();
            }
        }
    }
}
