/*
 * Holds an item and its damage value for a frame block, saving them to NBT as the item's numeric
 * id under Item and the damage under Data, and reading them back in the same form.
 */
package unnamed;

public class TileEntityItemFrame extends TileEntity {
    private Item item;
    private int damage;

    public TileEntityItemFrame() {
    }

    public TileEntityItemFrame(Item item, int damage) {
        this.item = item;
        this.damage = damage;
    }

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        nbt.setInteger("Item", Item.getIdFromItem(item));
        nbt.setInteger("Data", damage);
    }

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        this.item = Item.getItemById(nbt.getInteger("Item"));
        this.damage = nbt.getInteger("Data");
    }

    @Override
    public Packet getDescriptionPacket() {
        NBTTagCompound nbt = new NBTTagCompound();
        // The description packet reuses writeToNbt, so clients get the same keys plus whatever the
        // superclass writes, sent with the tile's position and the value 5.
        writeToNbt(nbt);
        return new SlotUpdatePacket(posX, posY, posZ, 5, nbt);
    }

    public void setItem(Item item, int damage) {
        this.item = item;
        this.damage = damage;
    }

    public Item getItem() {
        return item;
    }

    public int getDamage() {
        return damage;
    }
}
