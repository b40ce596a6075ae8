package unnamed;

import java.util.concurrent.Callable;

/** Crash-report line: the metadata the world holds at a tile entity's position. */
class BlockDataCallable implements Callable {
    final TileEntity tileEntity;

    BlockDataCallable(TileEntity entity) {
        this.tileEntity = entity;
    }

    @Override
    public Object call() {
        int data = this.tileEntity.getWorld().getBlockMetadata(this.tileEntity.posX, this.tileEntity.posY, this.tileEntity.posZ);
        if (data < 0) {
            return "Unknown? (Got " + data + ")";
        }
        return String.format("%1$d / 0x%1$X / 0b%2$s", data, String.format("%4s", Integer.toBinaryString(data)).replace(" ", "0"));
    }
}
