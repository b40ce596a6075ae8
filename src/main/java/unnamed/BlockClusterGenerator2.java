/*
 * Tries 64 random spots near a point and places a two-block plant wherever both cells are air and
 * the plant accepts the lower one; the lower block takes the stored metadata and the upper block
 * takes 8.
 */
package unnamed;

import java.util.Random;

public class BlockClusterGenerator2 extends WorldGenerator {
	
	private int metadata;
	
	public void setMetadata(int m) {
		metadata = m;
	}
	
	@Override
	public boolean generate(World world, Random rand, int x, int y, int
					z) {
		boolean success = false;
		
		// try 64 random positions around the given one
		
		for(int i = 0; i < 64; ++i) {
			// pick x, y and z positions near the given one
			
			int px = x + rand.nextInt(8) - rand.nextInt(8);
			int py = y + rand.nextInt(4) - rand.nextInt(4);
			int pz = z + rand.nextInt(8) - rand.nextInt(8);
			
			// The x and z offsets span -7 to 7 and y spans -3 to 3. The 254 cap applies only when
			// the provider has no sky.
			if(world.isAirBlock(px, py, pz)
							&& (!world.provider.hasNoSky || py < 254)
							&& Blocks2.doublePlant.canPlaceBlockAt(world, px, py, pz) && world.isAirBlock(px, py + 1, pz)) {
				world.setBlock(px, py + 1, pz, Blocks2.doublePlant, 8, 2); world.setBlock(px, py, pz, Blocks2.doublePlant,
								metadata, 2);
				
				success = true;
			}
		}
		
		return success;
	}
}
