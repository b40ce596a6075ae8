/*
 * Abstract base for generators holding a block, air by default, and a height; subclasses implement
 * populate.
 */
package unnamed;

import java.util.Random;

public abstract class FeatureGenerator2 {
	protected Block block = Blocks2.air;
	protected int height;

	protected FeatureGenerator2() {}

	public abstract void populate(Random random, int lowerArmRight, int lowerArmLeft, int lowerLegRight, boolean flag);

	public Block getBlock() {
		return block;
	}

	public int getHeight() {
		return height;
	}
}
