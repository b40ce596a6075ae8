/*
 * Describes the block at the owning tile entity's coordinates as a Callable result, as its id,
 * name and canonical class name, looked up again on each call.
 */
package unnamed;

import java.util.concurrent.Callable;

class BlockStateCallable implements Callable {

    final TileEntity owner;

    BlockStateCallable(TileEntity tileEntity) {
        owner = tileEntity;
    }

    public String describe() {
        int id = Block.getIdFromBlock(this.owner.world
                .getBlock(this.owner.posX, this.owner.posY, this.owner.posZ));
        // Anything thrown while resolving the name or class falls back to the bare id.
        try {
            return String.format("ID #%d (%s // %s)", Integer.valueOf(id), Block.getBlockById(id).getName(),
                    Block.getBlockById(id).getClass().getCanonicalName());
        } catch (Throwable e) {
            return "ID #" + id;
        }
    }

    @Override
    public Object call() {
        return describe();
    }
}
