package unnamed;

/**
 * A monster spawner's tile entity: the spawner logic (WorldPosCallable, made by WorldPosHolder)
 * works at this tile entity's world and block.
 */
public class MobSpawnerTileEntity extends TileEntity {
    /**
     * One holder is reused for every call.
     */
    private final WorldPosHolder place = new WorldPosHolder(null, 0, 0, 0);

    /** The spawner logic, placed where this tile entity is now. */
    public WorldPosCallable getLogic() {
        // The place is refreshed on every call, so the logic always works at this tile entity's
        // current world and block, including during NBT reads.
        this.place.world = this.world;
        this.place.x = this.posX;
        this.place.y = this.posY;
        this.place.z = this.posZ;
        return this.place.getLogic();
    }

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        this.getLogic().readFromNBT(nbt);
    }

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        this.getLogic().writeToNBT(nbt);
    }

    public String getEntityName() {
        return this.getLogic().getEntityName();
    }

    public void setEntityName(String name) {
        this.getLogic().setEntityName(name);
    }

    @Override
    public void update() {
        this.getLogic().update();
    }

    @Override
    public boolean receiveClientEvent(int id, int type) {
        // The spawner logic handles the event first; only if it declines does the tile entity's
        // own handling run.
        return this.getLogic().receiveEvent(id) || super.receiveClientEvent(id, type);
    }
}
