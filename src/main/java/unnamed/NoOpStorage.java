/*
 * Storage that persists nothing: every save, flush and clear does nothing, every loader, snapshot,
 * file and directory lookup returns null, and its display name is "none".
 */
package unnamed;

import java.io.File;

public class NoOpStorage implements ResourceStore {
    public WorldInfo loadWorldInfo() { return null; }
    public void flush() {}
    public ChunkLoader getChunkLoader(WorldProvider worldProvider) { return null; }
    public void saveWorldInfoWithPlayer(WorldInfo context, NBTTagCompound body) {}
    public void saveWorldInfo(WorldInfo context) {}
    public SaveSnapshot snapshot() { return null; }
    public void clear() {}
    public File resolveFile(String scoreboard) { return null; }
    public String getDisplayName() { return "none"; }
    public File getBaseDirectory() { return null; }
}
