/*
 * Keeps a jukebox's record stack and saves it under "RecordItem", writing nothing while it is
 * empty.
 */
package unnamed;

/** The record a jukebox holds. */
public class JukeboxTileEntity extends TileEntity {
    private ItemStack2 record;

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        // Null both when the key is absent and when the saved item id no longer resolves.
        this.record = nbt.hasKey("RecordItem", 10) ? ItemStack2.loadItemStackFromNBT(nbt.getCompoundTag("RecordItem")) : null;
    }

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        if (this.record != null) {
            nbt.setTag("RecordItem", this.record.writeToNBT(new NBTTagCompound()));
        }
    }

    public ItemStack2 getRecord() {
        return this.record;
    }

    public void setRecord(ItemStack2 record) {
        this.record = record;
    }
}
