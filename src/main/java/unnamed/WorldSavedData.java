package unnamed;

/**
 * Data kept per world beside the chunks (maps, scoreboard), saved by the world's MapStorage
 * under its name as data/NAME.dat whenever it is marked dirty.
 */
public abstract class WorldSavedData {
    /**
     * Fixed at construction. It also names the saved file.
     */
    public final String mapName;
    private boolean dirty;

    public WorldSavedData(String name) {
        this.mapName = name;
    }

    public abstract void readFromNBT(NBTTagCompound nbt);

    public abstract void writeToNBT(NBTTagCompound nbt);

    public void markDirty() {
        this.dirty = true;
    }

    /**
     * Unlike markDirty, this can also clear the flag.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return this.dirty;
    }
}
