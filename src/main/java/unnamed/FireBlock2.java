/*
 * Defines a randomly ticking block with no collision box that must lean on a solid horizontal
 * neighbour or stand on a supporting block below, and records which one in its metadata. Placement
 * picks the metadata from the clicked side, and onBlockAdded fills it in while it is still 0.
 * Neighbour changes drop the block as an item once that support is gone. The same metadata chooses
 * the ray-trace box and where smoke and flame particles appear.
 */
package unnamed;

import java.util.Random;

public class FireBlock2 extends Block {
	protected FireBlock2() {
		super(Material.circuits);
		setTickRandomly(true);
		setCreativeTab(ItemRegistry.decorations);
	}

	@Override
	public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
		return null;
	}

	@Override
	public boolean isOpaqueCube() {
		return false;
	}

	@Override
	public boolean isNormalCube() {
		return false;
	}

	@Override
	public int getTickRate(World world) {
		return 2;
	}

	/**
	 * Counts as support below when the block has a solid top surface, or when it is one of the
	 * four listed blocks even without one.
	 */
	private boolean isFlammableAt(World world, int x, int y, int z) {
		if(World.doesBlockHaveSolidTopSurface(world, x, y, z))
			return true;
		else {
			Block block = world.getBlock(x, y, z);
			return block == Blocks2.fence
				|| block == Blocks2.netherBrickFence
				|| block == Blocks2.glass
				|| block == Blocks2.cobblestoneWall;
		}
	}

	/**
	 * The chained ternaries act as an OR, tried in the order x-1, x+1, z-1, z+1, then support
	 * below; any single hit allows placement.
	 */
	@Override
	public boolean canPlaceBlockAt(World world, int x, int y, int z) {
		return world.isSolidAt(x - 1, y, z, true) ? true
			: (world.isSolidAt(x + 1, y, z, true) ? true
				: (world.isSolidAt(x, y, z - 1, true) ? true
					: (world.isSolidAt(x, y, z + 1, true) ? true
						: isFlammableAt(world, x, y - 1, z))));
	}

	@Override
	public int onBlockPlaced(World world, int x, int y, int z, int side, float hX, float hY, float hZ, int wtf) {
		// metadata 1-4 attach to a side, 5 stands on the block below
		int result = wtf;
		// Each clicked side checks the neighbour behind that face: side 2 checks z+1 and gives 4,
		// side 5 checks x-1 and gives 1. If that neighbour cannot hold the block, wtf is returned
		// unchanged.
		if(side == 1 && isFlammableAt(world, x, y - 1, z))
			result = 5;

		if(side == 2 && world.isSolidAt(x, y, z + 1, true))
			result = 4;

		if(side == 3 && world.isSolidAt(x, y, z - 1, true))
			result = 3;

		if(side == 4 && world.isSolidAt(x + 1, y, z, true))
			result = 2;

		if(side == 5 && world.isSolidAt(x - 1, y, z, true))
			result = 1;

		return result;
	}

	@Override
	public void randomTick(World world, int x, int y, int z, Random random) {
		super.randomTick(world, x, y, z, random);
		// Metadata 0 means no attachment was chosen yet, so a random tick retries the choice
		// onBlockAdded makes.
		if(world.getBlockMetadata(x, y, z) == 0)
			onBlockAdded(world, x, y, z);
	}

	@Override
	public void onBlockAdded(World world, int x, int y, int z) {
		// Only unset metadata is filled in. The first solid neighbour in the order x-1, x+1, z-1,
		// z+1, then support below, decides the value.
		if(world.getBlockMetadata(x, y, z) == 0) {
			if(world.isSolidAt(x - 1, y, z, true))
				world.setBlockMetadataWithNotify(x, y, z, 1, 2);
			else if(world.isSolidAt(x + 1, y, z, true))
				world.setBlockMetadataWithNotify(x, y, z, 2, 2);
			else if(world.isSolidAt(x, y, z - 1, true))
				world.setBlockMetadataWithNotify(x, y, z, 3, 2);
			else if(world.isSolidAt(x, y, z + 1, true))
				world.setBlockMetadataWithNotify(x, y, z, 4, 2);
			else if(isFlammableAt(world, x, y - 1, z))
				world.setBlockMetadataWithNotify(x, y, z, 5, 2);
		}

		// Runs even when metadata was already set, so a block added where nothing holds it is
		// dropped at once.
		removeIfNoFuel(world, x, y, z);
	}

	@Override
	public void onNeighborBlockChange(World world, int x, int y, int z, Block block) {
		removeIfUnsupported(world, x, y, z, block);
	}

	/**
	 * Returns true when the block was dropped, false when it stays. The general check in
	 * removeIfNoFuel must pass first; then the support named by the metadata must still hold. For
	 * example, meta 1 falls when x-1 stops being solid, even if z+1 is solid.
	 */
	protected boolean removeIfUnsupported(World world, int x, int y, int z, Block block) {
		if(removeIfNoFuel(world, x, y, z)) {
			int meta = world.getBlockMetadata(x, y, z);
			int flag = 0;
			if(!world.isSolidAt(x - 1, y, z, true) && meta == 1)
				flag = 1;

			if(!world.isSolidAt(x + 1, y, z, true) && meta == 2)
				flag = 1;

			if(!world.isSolidAt(x, y, z - 1, true) && meta == 3)
				flag = 1;

			if(!world.isSolidAt(x, y, z + 1, true) && meta == 4)
				flag = 1;

			if(!isFlammableAt(world, x, y - 1, z) && meta == 5)
				flag = 1;

			if(flag != 0) {
				// Drops before clearing, because the metadata passed to the drop is read from the
				// world and is lost after setBlockToAir.
				dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
				world.setBlockToAir(x, y, z);
				return true;
			}

			return false;
		}

		return true;
	}

	/**
	 * Returns false when no spot around the position can hold the block. It drops the block only
	 * if the position still holds this block, so a different block that now sits there is left
	 * alone.
	 */
	protected boolean removeIfNoFuel(World world, int x, int y, int z) {
		if(!canPlaceBlockAt(world, x, y, z)) {
			if(world.getBlock(x, y, z) == this) {
				dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
				world.setBlockToAir(x, y, z);
			}

			return false;
		} else
			return true;
	}

	@Override
	public HitResult collisionRayTrace(World world, int x, int y, int z, Vec3 start, Vec3 end) {
		// Only the low three bits choose the shape; 0, 5, 6 and 7 all take the standing box in the
		// last branch.
		int meta = world.getBlockMetadata(x, y, z) & 7;
		float f = 0.32386366F * 0.4631579F;
		if(meta == 1)
			setBlockBounds(0.0F, 0.12592593F * 1.5882353F, 0.0070422534F * 71.0F - f, f * 2.0F, 0.07692308F * 10.4F, 0.10714286F * 4.6666665F + f);
		else if(meta == 2)
			setBlockBounds(1.0F - f * 2.0F, 0.019753087F * 10.125F, 0.64285713F * 0.7777778F - f, 1.0F, 0.57831323F * 1.3833334F, 0.056962024F * 8.777778F + f);
		else if(meta == 3)
			setBlockBounds(0.5F * 1.0F - f, 0.4827586F * 0.41428572F, 0.0F, 0.16842106F * 2.96875F + f, 0.07070707F * 11.314286F, f * 2.0F);
		else if(meta == 4)
			setBlockBounds(0.95F * 0.5263158F - f, 0.055882353F * 3.5789473F, 1.0F - f * 2.0F, 1.265625F * 0.39506173F + f, 0.8360656F * 0.95686275F, 1.0F);
		else
			setBlockBounds(0.28787878F * 1.7368422F - 0.017441861F * 5.733333F, 0.0F, 0.16964287F * 2.9473684F - 0.017441861F * 5.733333F, 0.2317073F * 2.1578948F + 0.017441861F * 5.733333F, 0.5257732F * 1.1411765F, 0.083333336F * 6.0F + 0.017441861F * 5.733333F);

		// setBlockBounds changes the bounds this block instance uses, so they must be set before
		// the superclass traces against them.
		return super.collisionRayTrace(world, x, y, z, start, end);
	}

	@Override
	public void randomDisplayTick(World world, int x, int y, int z, Random random) {
		// Particles start from the base point mdF, mdY, mdZ. They shift by sXZ toward the
		// neighbour the block leans on and rise by sAM; metadata 5, 0 and any other value use the
		// base point.
		int meta = world.getBlockMetadata(x, y, z);
		double mdF = x + 1.6666666F * 0.3F;
		double mdY = y + 0.75526315F * 0.9268293F;
		double mdZ = z + 5.0F * 0.1F;
		double sAM = 1.1764706373214722 * 0.1869999911844734;
		double sXZ = 0.18360001079750082 * 1.470588207244873;
		if(meta == 1) {
			world.spawnParticle("smoke", mdF - sXZ, mdY + sAM, mdZ, 0.0, 0.0, 0.0);
			world.spawnParticle("flame", mdF - sXZ, mdY + sAM, mdZ, 0.0, 0.0, 0.0);
		} else if(meta == 2) {
			world.spawnParticle("smoke", mdF + sXZ, mdY + sAM, mdZ, 0.0, 0.0, 0.0);
			world.spawnParticle("flame", mdF + sXZ, mdY + sAM, mdZ, 0.0, 0.0, 0.0);
		} else if(meta == 3) {
			world.spawnParticle("smoke", mdF, mdY + sAM, mdZ - sXZ, 0.0, 0.0, 0.0);
			world.spawnParticle("flame", mdF, mdY + sAM, mdZ - sXZ, 0.0, 0.0, 0.0);
		} else if(meta == 4) {
			world.spawnParticle("smoke", mdF, mdY + sAM, mdZ + sXZ, 0.0, 0.0, 0.0);
			world.spawnParticle("flame", mdF, mdY + sAM, mdZ + sXZ, 0.0, 0.0, 0.0);
		} else {
			world.spawnParticle("smoke", mdF, mdY, mdZ, 0.0, 0.0, 0.0);
			world.spawnParticle("flame", mdF, mdY, mdZ, 0.0, 0.0, 0.0);
		}
	}
}
