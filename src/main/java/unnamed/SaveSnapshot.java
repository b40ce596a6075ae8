package unnamed;

/** Stores each player's data in the world folder, one file per player. */
public interface SaveSnapshot {
    /**
     * Saves the player's current data. SaveHandler logs failures instead of throwing them.
     */
    void writePlayerData(Entity2 player);

    /** Loads the player's saved data into it; returns that data, or null when none is saved. */
    NBTTagCompound readPlayerData(Entity2 player);

    /** The ids of all players with saved data. */
    String[] getAvailablePlayerDat();
}
