/*
 * Builds the structure start for one chunk. It samples the biome at the chunk's centre block, adds
 * exactly one child piece chosen by that biome at the chunk's corner, then refits the bounding
 * box.
 */
package unnamed;

import java.util.Random;

public class ChunkStructureStart extends StructurePiece {

	public ChunkStructureStart() {
	}

	public ChunkStructureStart(World world, Random random, int chunkX, int chunkZ) {
		super(chunkX, chunkZ);
		// The chunk coordinate times 16 plus 8 is the middle block, so chunk 2 samples x 40.
		Biome biome = world.getBiome(chunkX * 16 + 8, chunkZ * 16 + 8);
		if (biome == Biome.ocean || biome == Biome.deepOcean) {
			children.add(new OceanPiece(random, chunkX * 16, chunkZ * 16));
		} else if (biome == Biome.swamp) {
			children.add(new SwampHut(random, chunkX * 16, chunkZ * 16));
		} else {
			children.add(new Piece(random, chunkX * 16, chunkZ * 16));
		}
		updateBoundingBox();
	}
}
