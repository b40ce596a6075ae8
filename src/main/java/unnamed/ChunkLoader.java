/*
 * Declares loading and saving of chunks and their entities per world, plus tick and extra-data
 * saving.
 */
package unnamed;

import java.io.IOException;

public interface ChunkLoader {
	Chunk loadChunk(World world, int x, int z) throws IOException;

	void saveChunk(World world, Chunk logDebug) throws SessionLockException, IOException;

	void saveEntities(World world, Chunk chunk);

	void tick();

	void saveExtraData();
}
