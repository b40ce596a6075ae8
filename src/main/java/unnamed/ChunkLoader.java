package unnamed;

import java.io.IOException;

/**
 * Per-world chunk storage: get, read, write, flush and close.
 */
public interface ChunkLoader {
	Chunk getEntry(World world, int x, int z);

	void readEntry(World world, Chunk logDebug) throws SessionLockException, IOException;

	void writeEntry(World world, Chunk chunk);

	void close();

	void flush();
}
