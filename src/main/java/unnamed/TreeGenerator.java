/*
 * Grows a large tree: it picks a height, checks the site, places leaf layers, then fills a
 * two-by-two log trunk, writing only over air or leaves. afterGenerate turns grass or dirt near
 * the base into dirt variant 2, in rounded patches at the trunk corners and at random ring spots.
 */
package unnamed;

import java.util.Random;

public class TreeGenerator extends TreeFeature {
	
	public TreeGenerator(boolean notify, boolean tallTrunk) {
        super(notify, 13, 15, 1, 1);
        this.tallTrunk = tallTrunk;
    }
	private boolean tallTrunk;

	@Override
	public boolean generate(World world, Random random, int x, int y, int z) {
		int height = this.getTreeHeight(random);
		
		if(!this.canPlace(world, random, x, y, z, height)) {
			return false;
		} else {
			// Leaves come first so the log loop below can overwrite any leaves in the trunk
			// columns.
			this.generateTrunk(world, x, z, y + height, 0, random);
			
			// The trunk is two by two blocks wide
			for(int i = 0; i < height; ++i) {
				Block block = world.getBlock(x, y + i, z);
				
				if(block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
					this.setBlock(world, x, y + i, z, Blocks2.log, this.maxRandom);
				}
				
				// The top level gets a log only at x, z; the other three columns stop one block
				// lower.
				if(i < height - 1) {
					block = world.getBlock(x + 1, y + i, z);
					
					if(block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
						this.setBlock(world, x + 1, y + i, z, Blocks2.log, this.maxRandom);
					}
					
					block = world.getBlock(x + 1, y + i, z + 1);
					
					if(block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
						this.setBlock(world, x + 1, y + i, z + 1, Blocks2.log, this.maxRandom);
					}
					
					block = world.getBlock(x, y + i, z + 1);
					
					if(block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
						this.setBlock(world, x, y + i, z + 1, Blocks2.log, this.maxRandom);
					}
				}
			}
			
			return true;
		}
	}

	// Places leaf layers downward from the top, their radius growing toward the bottom
	private void generateTrunk(World world, int x, int z, int topY, int baseRadius, Random random) {
		int layers = random.nextInt(5);
		
		if(this.tallTrunk) {
			layers += this.minHeight;
		} else {
			layers += 3;
		}
		
		int lastRadius = 0;
		
		for(int layerY = topY - layers; layerY <= topY; ++layerY) {
			int depth = topY - layerY;
			// The constant product is about 3.5, so radius grows with depth: with 3 layers, depths
			// 3, 2, 1, 0 give 3, 2, 1, 0 plus baseRadius.
			int radius = baseRadius + MathHelper.floor((float) depth / layers * (8.431818F * 0.41509435F));
			// The loop climbs from the widest bottom layer; below the top, a layer whose radius
			// equals the previous one gets one extra on even layerY.
			this.placeLeaves(world, x, layerY, z, radius + (depth > 0 && radius == lastRadius && (layerY & 1) == 0 ? 1 : 0), random);
			lastRadius = radius;
		}
	}

	@Override
	public void afterGenerate(World world, Random random, int x, int y, int z) {
		this.canGrowAt(world, random, x - 1, y, z - 1);
		this.canGrowAt(world, random, x + 2, y, z - 1);
		this.canGrowAt(world, random, x - 1, y, z + 2);
		this.canGrowAt(world, random, x + 2, y, z + 2);
		
		for(int attempt = 0; attempt < 5; ++attempt) {
			// Five draws over an 8x8 grid starting at x-3, z-3, using only border cells; cell 15
			// gives offsets 7, 1.
			int cell = random.nextInt(64);
			int offsetX = cell % 8;
			int offsetZ = cell / 8;
			
			if(offsetX == 0 || offsetX == 7 || offsetZ == 0 || offsetZ == 7) {
				this.canGrowAt(world, random, x - 3 + offsetX, y, z - 3 + offsetZ);
			}
		}
	}
	
	private void canGrowAt(World world, Random random, int x, int y, int z) {
		for(int i = -2; i <= 2; ++i) {
			for(int j = -2; j <= 2; ++j) {
				if(Math.abs(i) != 2 || Math.abs(j) != 2) {
					this.setDirtBelow(world, x + i, y, z + j);
				}
			}
		}
	}
	
	// Replaces the first grass or dirt block between two above and three below with dirt variant 2
	private void setDirtBelow(World world, int x, int y, int z) {
		for(int i = y + 2; i >= y - 3; --i) {
			Block block = world.getBlock(x, i, z);
			
			if(block == Blocks2.grass || block == Blocks2.dirt) {
				this.setBlock(world, x, i, z, Blocks2.dirt, 2);
				break;
			}
			
			// Solid blocks above y are passed over, but one below y ends the search.
			if(block.getMaterial() != Material.air && i < y) {
				break;
			}
		}
	}

}
