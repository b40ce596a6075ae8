/*
 * Network message that carries an item plus one extra value. Each public constructor sets the item
 * and exactly one of slot, amount, active flag or name, and leaves the others at their defaults.
 * write and read move the same five fields in the same order, with the item sent as its id string.
 * handle passes the packet to the client-side handler.
 */
package unnamed;

public class ItemDataPacket extends Packet2 {
    private ItemStack2 stack;
    private int slot;
    private float amount;
    private boolean active;
    /**
     * Starts empty, so packets built without a name still have a string to write.
     */
    private String name = "";

    public ItemDataPacket() {
    }

    public ItemDataPacket(ItemStack2 stack, float amount) {
        this(stack);
        this.amount = amount;
    }

    public ItemDataPacket(ItemStack2 stack, boolean active) {
        this(stack);
        this.active = active;
    }

    public ItemDataPacket(ItemStack2 stack, int slot) {
        this(stack);
        this.slot = slot;
    }

    public ItemDataPacket(ItemStack2 stack, String name) {
        this(stack);
        this.name = name;
    }

    private ItemDataPacket(ItemStack2 stack) {
        this.stack = stack;
    }

    @Override
    public void write(PacketBuffer buf) {
        // The field order here must match read exactly; changing one without the other misaligns
        // every field that follows.
        buf.writeString(this.stack.getItemId());
        buf.getBuf().writeBoolean(this.active);
        buf.getBuf().writeInt(this.slot);
        buf.getBuf().writeFloat(this.amount);
        buf.writeString(this.name);
    }

    @Override
    protected byte[] toBytes(PacketBuffer buffer) {
        return super.toBytes(buffer);
    }

    @Override
    public void read(PacketBuffer buf) {
        // The item is rebuilt from the id string that write sent first.
        this.stack = ItemStack2.fromName(buf.readString());
        this.active = buf.getBuf().readBoolean();
        this.slot = buf.getBuf().readInt();
        this.amount = buf.getBuf().readFloat();
        this.name = buf.readString();
    }

    @Override
    public void handle(ClientPacketHandler handler) {
        ((ClientPacketHandler)handler).handle(this);
    }

    public ItemStack2 getStack() {
        return this.stack;
    }

    public int getSlot() {
        return this.slot;
    }

    public float getAmount() {
        return this.amount;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getName() {
        return this.name;
    }
}
