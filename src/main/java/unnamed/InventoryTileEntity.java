package unnamed;

/** The command block's tile: its command logic (the command, the last output, the success count). */
public class InventoryTileEntity extends TileEntity {
    /**
     * One logic object lives as long as the tile; both getters return it.
     */
    private final CommandBlockLogic logic = new BlockPosMessage(this);

    public CommandBlockLogic getLogic() {
        return this.logic;
    }

    /** Same as getLogic. */
    public CommandBlockLogic getCommandLogic() {
        return this.logic;
    }

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        this.logic.writeToNbt(nbt);
    }

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        this.logic.readFromNbt(nbt);
    }

    @Override
    public Packet getDescriptionPacket() {
        NBTTagCompound nbt = new NBTTagCompound();
        // The client receives the full saved state, logic included, built by the same writeToNbt
        // used for saving.
        this.writeToNbt(nbt);
        return new SlotUpdatePacket(this.posX, this.posY, this.posZ, 2, nbt);
    }
}
