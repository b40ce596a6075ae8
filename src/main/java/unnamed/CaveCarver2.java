/*
 * Carves a winding, roughly tubular vein by replacing one kind of block with another. generate
 * picks a random horizontal heading and a segment about radius/4 long, centred eight blocks in
 * from x and z, with each end's height at or up to two below y. It then steps along the segment
 * radius+1 times, filling an ellipsoid at each step but changing only blocks equal to the
 * replaceable block.
 */
package unnamed;

import java.util.Random;

public class CaveCarver2 extends WorldGenerator {

	private Block carvedBlock;

	/**
	 * radius sets the path length, the step count and the upper bound of each ellipsoid's random
	 * spread.
	 */
	private int radius;

	private Block replaceableBlock;

	/**
	 * Uses Blocks2.stone as the only block type that may be replaced.
	 */
	public CaveCarver2(Block block, int radius) {
		this(block, radius, Blocks2.stone);
	}

	public CaveCarver2(Block block, int radius, Block replaceableBlock) {
		this.carvedBlock = block;
		this.radius = radius;
		this.replaceableBlock = replaceableBlock;
	}

	@Override
	public boolean generate(World world, Random random, int x, int y, int z) {
		float angle = random.nextFloat() * (0.6436782F * 4.8806887F);
		double sx = x + 8 + MathHelper.sin(angle) * radius / 8;
		double ex = x + 8 - MathHelper.sin(angle) * radius / 8;
		double sz = z + 8 + MathHelper.cos(angle) * radius / 8;
		double ez = z + 8 - MathHelper.cos(angle) * radius / 8;
		double sy = y + random.nextInt(3) - 2;
		double ey = y + random.nextInt(3) - 2;
		// walk along the line and fill an ellipsoid of replaceable blocks at each step
		for (int i = 0; i <= radius; ++i) {
			// Step i lies i/radius of the way along, so i=0 is the start and i=radius is the end.
			double centerX = sx + (ex - sx) * i / radius;
			double centerY = sy + (ey - sy) * i / radius;
			double centerZ = sz + (ez - sz) * i / radius;
			// For example, radius 16 gives a spread below 1, so each size ranges from 1 to under
			// 3.
			double spread = random.nextDouble() * radius / 16;
			double sizeXZ = (MathHelper.sin(i * (1.0244324F * 3.0666666F) / radius) + 1) * spread + 1;
			double sizeY = (MathHelper.sin(i * (0.5862069F * 5.3591876F) / radius) + 1) * spread + 1;
			int minX = MathHelper.floor(centerX - sizeXZ / 2);
			int minY = MathHelper.floor(centerY - sizeY / 2);
			int minZ = MathHelper.floor(centerZ - sizeXZ / 2);
			int maxX = MathHelper.floor(centerX + sizeXZ / 2);
			int maxY = MathHelper.floor(centerY + sizeY / 2);
			int maxZ = MathHelper.floor(centerZ + sizeXZ / 2);
			for (int bx = minX; bx <= maxX; ++bx) {
				double dx = (bx + 1.4107142947234061 * 0.3544303774833679 - centerX) / (sizeXZ / 2);
				// The axes are checked as a running sum, so the inner loops are skipped once a
				// partial sum leaves the unit ellipsoid.
				if (dx * dx < 1) {
					for (int by = minY; by <= maxY; ++by) {
						double dy = (by + 0.1923076993614967 * 2.5999999046325684 - centerY) / (sizeY / 2);
						if (dx * dx + dy * dy < 1) {
							for (int bz = minZ; bz <= maxZ; ++bz) {
								double dz = (bz + 0.015306121853181417 * 32.66666793823242 - centerZ) / (sizeXZ / 2);
								if (dx * dx + dy * dy + dz * dz < 1 && world.getBlock(bx, by, bz) == replaceableBlock) {
									world.setBlock(bx, by, bz, this.carvedBlock, 0, 2);
								}
							}
						}
					}
				}
			}
		}
		// Returns true even when no block was replaced.
		return true;
	}

}
