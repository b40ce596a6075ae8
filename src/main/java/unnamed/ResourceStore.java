package unnamed;

import java.io.File;

/** Persistent storage access. */
public interface ResourceStore
{
    /** Returns a context for the store. */
    WorldInfo loadWorldInfo();
    /**
     * Whether this writes pending data to disk is decided by each implementation.
     */
    void flush();
    /** Opens a loader for the given world provider. */
    ChunkLoader getChunkLoader(WorldProvider provider);
    /** Writes the context together with the tag. */
    void saveWorldInfoWithPlayer(WorldInfo context, NBTTagCompound tag);
    /** Writes the context alone. */
    void saveWorldInfo(WorldInfo context);
    SaveSnapshot snapshot();
    void clear();
    /** Returns the store's base directory. */
    File getBaseDirectory();
    /** Resolves a file for the given name. */
    File resolveFile(String name);
    /** Returns the display name for this store. */
    String getDisplayName();
}
