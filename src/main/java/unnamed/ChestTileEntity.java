package unnamed;

/**
 * A chest: 27 slots saved with the block, and a lid that opens while players look inside (the
 * number of users goes to clients as block event 1).
 */
public class ChestTileEntity extends SlotTileEntity {
    public float lidAngle;
    public float prevLidAngle;
    public int numPlayersUsing;
    private int ticksSinceSync;
    private final int chestType;

    public ChestTileEntity() {
        this(-1);
    }

    /**
     * A chest of the type (0 plain, 1 trapped; -1 taken from the block).
     */
    public ChestTileEntity(int chestType) {
        super(27, "container.chest");
        this.chestType = chestType;
    }

    public int getChestType() {
        return this.chestType;
    }

    @Override
    public void openInventory() {
        // closeInventory never floors the count, so it can be below zero. Resetting it first makes
        // this open count as exactly one user.
        if (this.numPlayersUsing < 0) {
            this.numPlayersUsing = 0;
        }
        ++this.numPlayersUsing;
        // Block event 1 carries the new count to clients, where receiveClientEvent sets it
        // directly.
        this.world.addBlockEvent(this.posX, this.posY, this.posZ, this.getBlock(), 1, this.numPlayersUsing);
    }

    @Override
    public void closeInventory() {
        --this.numPlayersUsing;
        this.world.addBlockEvent(this.posX, this.posY, this.posZ, this.getBlock(), 1, this.numPlayersUsing);
    }

    @Override
    public boolean receiveClientEvent(int id, int value) {
        if (id == 1) {
            this.numPlayersUsing = value;
            return true;
        }
        return super.receiveClientEvent(id, value);
    }

    /**
     * Swings the lid towards open while someone uses the chest, playing the open and close sounds.
     */
    @Override
    public void update() {
        super.update();
        ++this.ticksSinceSync;
        this.prevLidAngle = this.lidAngle;
        float step = 0.1F;
        double x = this.posX + 0.5D;
        double y = this.posY + 0.5D;
        double z = this.posZ + 0.5D;
        // The open sound plays once, on the tick the lid starts to leave fully closed.
        if (this.numPlayersUsing > 0 && this.lidAngle == 0.0F) {
            this.world.playSoundEffect(x, y, z, "random.chestopen", 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
        }
        if (this.numPlayersUsing == 0 && this.lidAngle > 0.0F || this.numPlayersUsing > 0 && this.lidAngle < 1.0F) {
            float before = this.lidAngle;
            // At 0.1 per tick the lid fully opens or closes in 10 ticks.
            this.lidAngle = this.numPlayersUsing > 0 ? Math.min(1.0F, this.lidAngle + step) : Math.max(0.0F, this.lidAngle - step);
            // The close sound plays as the lid passes halfway on its way down, not when it shuts.
            if (this.lidAngle < 0.5F && before >= 0.5F) {
                this.world.playSoundEffect(x, y, z, "random.chestclosed", 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
            }
        }
    }
}
