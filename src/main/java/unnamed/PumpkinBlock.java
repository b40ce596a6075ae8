/*
 * Defines a small head-sized block whose tile entity stores a skull type, and which drops a skull
 * item carrying that type when broken. Placement writes a facing derived from the placer's yaw
 * into metadata, and the collision box is rebuilt from the low metadata bits on each query.
 * Metadata bit 8 is shared state: creative harvesting and golem building set it so breakBlock
 * skips the drop. trySpawnGolem takes a skull tile entity, looks for three type-1 skulls on a T of
 * snow blocks, clears them and spawns a BowSkeleton.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class PumpkinBlock extends NeighborNotifyingBlock {
	protected PumpkinBlock() {
		super(Material.pumpkin);
		// With f at 0.25 the initial box spans 0.25 to 0.75 on x and z and 0 to 0.5 on y, the same
		// box as the default case of setBlockBoundsBasedOnState.
		float f = 0.25F;
		setBlockBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.5F, 0.5F + f);
	}
	
	@Override
	public int getRenderType() {
		return -1;
	}
	
	@Override
	public boolean isOpaqueCube() {
		return false;
	}
	
	@Override
	public boolean renderAsNormalBlock() {
		return false;
	}

	@Override
	public void setBlockBoundsBasedOnState(BlockAccess world, int x, int y, int z) {
		// the low three metadata bits hold the side the skull is attached to
		switch (world.getBlockMetadata(x, y, z) & 7) {
		// Cases 2 to 5 give a box half a block deep, raised to 0.25–0.75, against one face: 2
		// touches z = 1, 3 touches z = 0, 4 touches x = 1 and 5 touches x = 0; any other value,
		// such as 0, 1 or 6, takes the floor box.
		case 2:
			setBlockBounds(0.25F, 0.25F, 0.5F, 0.75F, 0.75F, 1.0F);
			break;
		case 3:
			setBlockBounds(0.25F, 0.25F, 0.0F, 0.75F, 0.75F, 0.5F);
			break;
		case 4:
			setBlockBounds(0.5F, 0.25F, 0.25F, 1.0F, 0.75F, 0.75F);
			break;
		case 5:
			setBlockBounds(0.0F, 0.25F, 0.25F, 0.5F, 0.75F, 0.75F);
			break;
		default:
			setBlockBounds(0.25F, 0.0F, 0.25F, 0.75F, 0.5F, 0.75F);
			break;
		}
	}
	
	@Override
	public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
		// The bounds are stored on the block object rather than per position, so they are
		// recomputed for this position before the parent builds the box from them.
		setBlockBoundsBasedOnState(world, x, y, z);
		return super.getCollisionBoundingBox(world, x, y, z);
	}

	@Override
	public void onBlockPlacedBy(World world, int x, int y, int z, EntityLivingBase entity, ItemStack2 itemStack) {
		// Yaw becomes quarter turns shifted by 2.5, floored and masked to 0–3; a yaw of 0 gives
		// floor(2.5) = 2, 90 gives floor(3.5) = 3, and 180 gives floor(4.5) & 3 = 0, while a
		// negative result such as -2 still masks to 2.
		int rotation = MathHelper.floor(entity.rotationYaw * 4 / 360 + 2.5D) & 3;
		world.setBlockMetadataWithNotify(x, y, z, rotation, 2);
	}
	
	@Override
	public TileEntity createTileEntity(World world, int meta) {
		return new SkullTileEntity();
	}
	
	@Override
	public Item getItem(World world, int x, int y, int z) {
		return Items.skull;
	}
	
	@Override
	public int getDamageValue(World world, int x, int y, int z) {
		TileEntity tileEntity = world.getTileEntity(x, y, z);
		// Returns the stored skull type when a SkullTileEntity is present, so the item matches the
		// skull kind; without one it falls back to the parent's value.
		return tileEntity != null && tileEntity instanceof SkullTileEntity ? ((SkullTileEntity) tileEntity).getSkullType() : super.getDamageValue(world, x, y, z);
	}
	
	@Override
	public int damageDropped(int meta) {
		return meta;
	}
	
	/**
	 * Left empty so the usual drop path yields nothing; the skull item is built in breakBlock,
	 * where the tile entity's type and owner can still be read.
	 */
	@Override
	public void dropBlockAsItemWithChance(World world, int x, int y, int z, int meta, float chance, int fortune) {
	}
	
	@Override
	public void onBlockHarvested(World world, int x, int y, int z, int meta, PlayerMP player) {
		// In creative mode bit 8 is written into the stored metadata before the parent harvest
		// logic runs and before the block is removed.
		if (player.capabilities.isCreativeMode)
		{
			// metadata bit 8 keeps breakBlock from dropping the skull
			meta |= 8;
			world.setBlockMetadataWithNotify(x, y, z, meta, 4);
		}

		super.onBlockHarvested(world, x, y, z, meta, player);
	}
	
	@Override
	public void breakBlock(World world, int x, int y, int z, Block block, int meta) {
		if (!world.isRemote)
		{
			if ((meta & 8) == 0) {
				// The damage is the tile entity's skull type through getDamageValue, and the next
				// line casts the tile entity here to SkullTileEntity.
				ItemStack2 skull = new ItemStack2(Items.skull, 1, getDamageValue(world, x, y, z));
				SkullTileEntity tileEntity = (SkullTileEntity) world.getTileEntity(x, y, z);
				// Only skull type 3 with a known owner gets a SkullOwner compound holding the
				// owner's game profile, so the dropped item keeps that owner.
				if (tileEntity.getSkullType() == 3 && tileEntity.getOwner() != null) {
					skull.setTagCompound(new NBTTagCompound());
					NBTTagCompound nbt = new NBTTagCompound();
					NBTUtil.writeGameProfile(nbt, tileEntity.getOwner());
					skull.getTagCompound().setTag("SkullOwner", nbt);
				}
				dropBlockAsItem(world, x, y, z, skull);
			}
			super.breakBlock(world, x, y, z, block, meta);
		}
	}
	
	@Override
	public Item getItemDropped(int meta, Random random, int fortune) {
		return Items.skull;
	}


	public void trySpawnGolem(World world, int x, int y, int z, SkullTileEntity tileEntity) {
		// Runs only for skull type 1, with y at least 2 so the check at y - 2 stays in range,
		// outside peaceful difficulty and on the server.
		if (tileEntity.getSkullType() == 1 && y >= 2 && world.difficulty != Difficulty.PEACEFUL && !world.isRemote) {
			int patternLength;

			// pattern lying along the z axis
			for (patternLength = -2; patternLength <= 0; ++patternLength) {
				if (world.getBlock(x, y - 1, z + patternLength) == Blocks2.snowBlock &&
						world.getBlock(x, y - 1, z + patternLength + 1) == Blocks2.snowBlock &&
						world.getBlock(x, y - 2, z + patternLength + 1) == Blocks2.snowBlock &&
						world.getBlock(x, y - 1, z + patternLength + 2) == Blocks2.snowBlock &&
						isPatternBlock(world, x, y, z + patternLength, 1) &&
						isPatternBlock(world, x, y, z + patternLength + 1, 1) &&
						isPatternBlock(world, x, y, z + patternLength + 2, 1)) {
					// mark the skulls so removing them drops nothing
					world.setBlockMetadataWithNotify(x, y, z + patternLength, 8, 2);
					world.setBlockMetadataWithNotify(x, y, z + patternLength + 1, 8, 2);
					world.setBlockMetadataWithNotify(x, y, z + patternLength + 2, 8, 2);
					// The seven pattern positions are replaced with getBlockById(0): the skulls,
					// the upper snow row, then the lower snow block.
					world.setBlock(x, y, z + patternLength, getBlockById(0), 0, 2);
					world.setBlock(x, y, z + patternLength + 1, getBlockById(0), 0, 2);
					world.setBlock(x, y, z + patternLength + 2, getBlockById(0), 0, 2);
					world.setBlock(x, y - 1, z + patternLength, getBlockById(0), 0, 2);
					world.setBlock(x, y - 1, z + patternLength + 1, getBlockById(0), 0, 2);
					world.setBlock(x, y - 1, z + patternLength + 2, getBlockById(0), 0, 2);
					world.setBlock(x, y - 2, z + patternLength + 1, getBlockById(0), 0, 2);

					if (!world.isRemote) {
						BowSkeleton entitysnowman = new BowSkeleton(world);
						// Places the entity at the center of the middle column, 1.45 below the
						// skull row, facing yaw 90.
						entitysnowman.setLocationAndAngles((double) x + 0.5D, (double) y - 1.45D, (double) (z + patternLength) + 1.5D, 90, 0.0F);
						entitysnowman.renderYawOffset = 90;
						entitysnowman.initCreature();

						if (!world.isRemote) {
							// Each player within the entity's bounding box grown by 50 in every
							// direction gets the snowman stat before the spawn.
							List<PlayerMP> list = world.getEntitiesWithinAABB(PlayerMP.class, entitysnowman.boundingBox.expand(50, 50, 50));

							for (PlayerMP player : list) {
								player.addStat(Achievements.snowman);
							}
						}

						world.spawnEntityInWorld(entitysnowman);
					}

					// 120 particles are scattered over the middle column, one block wide, from y -
					// 2 up to 3.9 blocks higher.
					for (int l = 0; l < 120; ++l) {
						world.spawnParticle("snowballpoof", (double) x + world.random.nextDouble(), (double) (y - 2) + world.random.nextDouble() * 3.9D, (double) (z + patternLength + 1) + world.random.nextDouble(), 0.0D, 0.0D, 0.0D);
					}

					world.setBlock(x, y, z + patternLength, getBlockById(0));
					world.setBlock(x, y, z + patternLength + 1, getBlockById(0));
					world.setBlock(x, y, z + patternLength + 2, getBlockById(0));
					world.setBlock(x, y - 1, z + patternLength, getBlockById(0));
					world.setBlock(x, y - 1, z + patternLength + 1, getBlockById(0));
					world.setBlock(x, y - 1, z + patternLength + 2, getBlockById(0));
					world.setBlock(x, y - 2, z + patternLength + 1, getBlockById(0));
					// Returning on the first match means at most one entity spawns per call and
					// the x-axis scan is skipped.
					return;
				}
			}

			// pattern lying along the x axis
			for (patternLength = -2; patternLength <= 0; ++patternLength) {
				if (world.getBlock(x + patternLength, y - 1, z) == Blocks2.snowBlock &&
						world.getBlock(x + patternLength + 1, y - 1, z) == Blocks2.snowBlock &&
						world.getBlock(x + patternLength + 1, y - 2, z) == Blocks2.snowBlock &&
						world.getBlock(x + patternLength + 2, y - 1, z) == Blocks2.snowBlock &&
						isPatternBlock(world, x + patternLength, y, z, 1) &&
						isPatternBlock(world, x + patternLength + 1, y, z, 1) &&
						isPatternBlock(world, x + patternLength + 2, y, z, 1)) {
					world.setBlockMetadataWithNotify(x + patternLength, y, z, 8, 2);
					world.setBlockMetadataWithNotify(x + patternLength + 1, y, z, 8, 2);
					world.setBlockMetadataWithNotify(x + patternLength + 2, y, z, 8, 2);
					world.setBlock(x + patternLength, y, z, getBlockById(0), 0, 2);
					world.setBlock(x + patternLength + 1, y, z, getBlockById(0), 0, 2);
					world.setBlock(x + patternLength + 2, y, z, getBlockById(0), 0, 2);
					world.setBlock(x + patternLength, y - 1, z, getBlockById(0), 0, 2);
					world.setBlock(x + patternLength + 1, y - 1, z, getBlockById(0), 0, 2);
					world.setBlock(x + patternLength + 2, y - 1, z, getBlockById(0), 0, 2);
					world.setBlock(x + patternLength + 1, y - 2, z, getBlockById(0), 0, 2);

					if (!world.isRemote) {
						BowSkeleton entitysnowman = new BowSkeleton(world);
						// Same placement as the z-axis case, centered on the middle x column with
						// yaw 0.
						entitysnowman.setLocationAndAngles((double) (x + patternLength) + 1.5D, (double) y - 1.45D, (double) z + 0.5D, 0.0F, 0.0F);
						entitysnowman.initCreature();

						if (!world.isRemote) {
							List<PlayerMP> list = world.getEntitiesWithinAABB(PlayerMP.class, entitysnowman.boundingBox.expand(50, 50, 50));

							for (PlayerMP player : list) {
								player.addStat(Achievements.snowman);
							}
						}

						world.spawnEntityInWorld(entitysnowman);
					}

					for (int l = 0; l < 120; ++l) {
						world.spawnParticle("snowballpoof", (double) (x + patternLength + 1) + world.random.nextDouble(), (double) (y - 2) + world.random.nextDouble() * 3.9D, (double) z + world.random.nextDouble(), 0.0D, 0.0D, 0.0D);
					}

					world.setBlock(x + patternLength, y, z, getBlockById(0));
					world.setBlock(x + patternLength + 1, y, z, getBlockById(0));
					world.setBlock(x + patternLength + 2, y, z, getBlockById(0));
					world.setBlock(x + patternLength, y - 1, z, getBlockById(0));
					world.setBlock(x + patternLength + 1, y - 1, z, getBlockById(0));
					world.setBlock(x + patternLength + 2, y - 1, z, getBlockById(0));
					world.setBlock(x + patternLength + 1, y - 2, z, getBlockById(0));
					return;
				}
			}
		}
	}

	/**
	 * True only when the position holds this same block and its tile entity is a SkullTileEntity
	 * of the given type; a missing or other tile entity gives false.
	 */
	private boolean isPatternBlock(World world, int x, int y, int z, int skullType) {
		if (world.getBlock(x, y, z) != this) {
			return false;
		} else {
			TileEntity tileEntity = world.getTileEntity(x, y, z);
			return tileEntity != null && tileEntity instanceof SkullTileEntity ? ((SkullTileEntity) tileEntity).getSkullType() == skullType : false;
		}
	}
	
	@Override
	public void registerIcons(NameResolver resolver) {
	}
	
	@Override
	public IIcon getIcon(int side, int meta) {
		// Every side and metadata value takes the snow block's texture for that side.
		return Blocks2.snowBlock.getBlockTextureFromSide(side);
	}
	
	@Override
	public String getItemIconName() {
		return getBaseUnlocalizedName() + "_" + "";
	}

	/** The block's texture name, before the skull kind is appended. */
	private String getBaseUnlocalizedName() {
		return getTextureName();
	}
}
