package unnamed;

import java.io.File;

/**
 * A store that keeps nothing: writes are ignored, lookups return null, and the name is "none".
 */
public class NoOpStorage implements ResourceStore {
    /**
     * Callers must handle the null results from this and the other lookups.
     */
    public GameContext openOutput() { return null; }
    public void flush() {}
    public ChunkLoader openInput(WorldProvider worldProvider) { return null; }
    public void store(GameContext context, NBTTagCompound body) {}
    public void remove(GameContext context) {}
    public ResourceSnapshot snapshot() { return null; }
    public void clear() {}
    public File resolveFile(String scoreboard) { return null; }
    public String getDisplayName() { return "none"; }
    public File getBaseDirectory() { return null; }
}
