/*
 * Runs a piston base block: it picks a facing from the placing entity, watches redstone power
 * around itself, and queues block event 0 to extend or event 1 to retract. receiveBlockEvent
 * re-checks power on the server, then either shifts the line of blocks ahead outward through
 * moveBlocks or turns itself and, when sticky, the block two cells ahead into moving pieces.
 * Metadata is shared state: the low three bits hold the facing and bit 3 marks extension, and
 * every step reads and rewrites it. The collision and render bounds are shared fields of the
 * block, so getIcon depends on whichever bounds were last set.
 */
package unnamed;

import java.util.List;

public class PistonBaseBlock extends Block {

	/**
	 * Decides three things: which top texture is resolved, whether bit 3 is set in the head's
	 * metadata when extending, and whether retraction pulls a block back.
	 */
	private final boolean sticky;
	/**
	 * These three icons stay null until registerIcons has run.
	 */
	private IIcon innerIcon;
	private IIcon bottomIcon;
	private IIcon topIcon;

	public PistonBaseBlock(final boolean sticky) {
		super(Material.piston);
		this.sticky = sticky;
		this.setCreativeTab(ItemRegistry.redstone);
		this.setHardness(0.21052632f * 2.375f);
		this.setStepSound(BlockSounds.stone);
	}

	public IIcon getTopIcon() {
		return this.topIcon;
	}

	/**
	 * Public wrapper that lets outside code set the shared bounds; getIcon reads those bounds
	 * afterwards.
	 */
	public void applyBlockBounds(final float minX, final float minY, final float minZ, final float maxX,
		final float maxY, final float maxZ) {
		this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
	}

	@Override
	public IIcon getIcon(final int side, final int meta) {
		final int direction = getDirection(meta);
		return (direction > 5) ? this.topIcon : (side == direction) ? (!isExtended(meta) && this.minX <= 0.0 && this.minY <= 0.0 && this.minZ <= 0.0 && this.maxX >= 1.0 && this.maxY >= 1.0 && this.maxZ >= 1.0) ? this.topIcon : this.innerIcon : (side == FacingOffsets.opposite[direction]) ? this.bottomIcon : this.blockIcon;
	}

	public static IIcon getIconByName(final String s) {
		// Compares strings by reference rather than by content, and returns icons from the two
		// registered piston instances. It returns null for any other name.
		return (s == "piston_side") ? Blocks2.pistonBase.blockIcon : (s == "piston_top_normal") ? Blocks2.pistonBase.topIcon : (s == "piston_top_sticky") ? Blocks2.stickyPiston.topIcon : (s == "piston_inner") ? Blocks2.pistonBase.innerIcon : null;
	}

	@Override
	public void registerIcons(final NameResolver resolver) {
		this.blockIcon = resolver.resolve("piston_side");
		this.topIcon = resolver.resolve(this.sticky ? "piston_top_sticky" : "piston_top_normal");
		this.innerIcon = resolver.resolve("piston_inner");
		this.bottomIcon = resolver.resolve("piston_bottom");
	}

	@Override
	public int getRenderType() {
		return 16;
	}

	@Override
	public boolean isOpaqueCube() {
		return false;
	}

	@Override
	public boolean onBlockActivated(final World world, final int x, final int y, final int z, final PlayerMP player, final int side, final float hitX, final float hitY, final float hitZ) {
		return false;
	}

	@Override
	public void onBlockPlacedBy(final World world, final int x, final int y, final int z, final EntityLivingBase entity, final ItemStack2 stack) {
		// The orientation is written first so that checkForMove reads the new facing from
		// metadata.
		world.setBlockMetadataWithNotify(x, y, z, getPistonOrientation(world, x, y, z, entity), 2);
		if (!world.isRemote) {
			this.checkForMove(world, x, y, z);
		}
	}

	@Override
	public void onNeighborBlockChange(final World world, final int x, final int y, final int z, final Block block) {
		if (!world.isRemote) {
			this.checkForMove(world, x, y, z);
		}
	}

	@Override
	public void onBlockAdded(final World world, final int x, final int y, final int z) {
		// Runs the check only when no tile entity occupies the position.
		if (!world.isRemote && world.getTileEntity(x, y, z) == null) {
			this.checkForMove(world, x, y, z);
		}
	}

	private void checkForMove(final World world, final int x, final int y, final int z) {
		final int meta = world.getBlockMetadata(x, y, z);
		final int direction = getDirection(meta);
		// Facing 7 is skipped, so no event is queued for it.
		if (direction != 7) {
			final boolean powered = this.isPowered(world, x, y, z, direction);
			if (powered && !isExtended(meta)) {
				if (canPushLine(world, x, y, z, direction)) {
					world.addBlockEvent(x, y, z, this, 0, direction);
				}
			} else if (!powered && isExtended(meta)) {
				// Writing the bare facing clears bit 3 before the retract event runs.
				world.setBlockMetadataWithNotify(x, y, z, direction, 2);
				world.addBlockEvent(x, y, z, this, 1, direction);
			}
		}
	}

	private boolean isPowered(final World world, final int x, final int y, final int z, final int direction) {
		// The pairings show that facings 0 to 5 mean down, up, -z, +z, -x and +x. Each of the six
		// neighbours counts unless it is the one the piston faces. The piston's own cell and five
		// cells around the block above also count, so power one block higher can fire it.
		return (direction != 0 && world.isSidePowered(x, y - 1, z, 0)) || ((direction != 1 && world.isSidePowered(x, y + 1, z, 1)) || ((direction != 2 && world.isSidePowered(x, y, z - 1, 2)) || ((direction != 3 && world.isSidePowered(x, y, z + 1, 3)) || ((direction != 5 && world.isSidePowered(x + 1, y, z, 5)) || ((direction != 4 && world.isSidePowered(x - 1, y, z, 4)) || ((world.isSidePowered(x, y, z, 0)) || ((world.isSidePowered(x, y + 2, z, 1)) || ((world.isSidePowered(x, y + 1, z - 1, 2)) || ((world.isSidePowered(x, y + 1, z + 1, 3)) || ((world.isSidePowered(x - 1, y + 1, z, 4)) || (world.isSidePowered(x + 1, y + 1, z, 5))))))))))));
	}

	@Override
	public boolean receiveBlockEvent(final World world, int x, int y, int z, final int id, final int param) {
		// On the server, power is re-read because it may have changed since the event was queued.
		// A retract event under power puts bit 3 back and does nothing else, and an extend event
		// without power is dropped.
		if (!world.isRemote) {
			final boolean powered = this.isPowered(world, x, y, z, param);
			if (powered && id == 1) {
				world.setBlockMetadataWithNotify(x, y, z, param | 0x8, 2);
				return false;
			}
			if (!powered && id == 0) {
				return false;
			}
		}
		if (id == 0) {
			if (!this.moveBlocks(world, x, y, z, param)) {
				return false;
			}
			world.setBlockMetadataWithNotify(x, y, z, param | 0x8, 2);
			world.playSoundEffect(x + 0.5978261032238579 * 0.8363636136054993, y + 0.12962962734028805 * 3.857142925262451, z + 0.25 * 2.0, "tile.piston.out", 0.31666666f * 1.5789474f, world.random.nextFloat() * (0.23507462f * 1.0634921f) + 1.1216216f * 0.53493977f);
		} else if (id == 1) {
			// Any moving piece still at the head cell is finished first, so its block lands before
			// the base is replaced.
			final TileEntity headEntity = world.getTileEntity(x + FacingOffsets.offsetX[param], y + FacingOffsets.offsetY[param], z + FacingOffsets.offsetZ[param]);
			if (headEntity instanceof PistonMovingBlockEntity) {
				((PistonMovingBlockEntity)headEntity).finishMoving();
			}
			world.setBlock(x, y, z, Blocks2.pistonMoving, param, 3);
			// This is the only call in the file that passes true as the last argument, and only
			// here does a retraction pass the base itself.
			world.setTileEntity(x, y, z, PistonBlock.createMovingPiece(this, param, param, false, true));
			if (this.sticky) {
				// Sticky retraction looks two cells ahead, past the head cell.
				final int frontX = x + FacingOffsets.offsetX[param] * 2;
				final int frontY = y + FacingOffsets.offsetY[param] * 2;
				final int frontZ = z + FacingOffsets.offsetZ[param] * 2;
				Block frontBlock = world.getBlock(frontX, frontY, frontZ);
				int frontMeta = world.getBlockMetadata(frontX, frontY, frontZ);
				boolean moved = false;
				if (frontBlock == Blocks2.pistonMoving) {
					final TileEntity frontEntity = world.getTileEntity(frontX, frontY, frontZ);
					if (frontEntity instanceof PistonMovingBlockEntity) {
						final PistonMovingBlockEntity piston = (PistonMovingBlockEntity)frontEntity;
						// A piece that is still extending in the same facing is only finished. The
						// moved flag then skips both the pull and the head-cell removal below.
						if (piston.getFacing() == param && piston.isExtending()) {
							piston.finishMoving();
							frontBlock = piston.getBlock2();
							frontMeta = piston.getBlockData();
							moved = true;
						}
					}
				}
				// Blocks that may only be destroyed (mobility 1) are not pulled, but other pistons
				// are pulled even when their mobility flag is not 0.
				if (!moved && frontBlock.getMaterial() != Material.air && canPushBlock(frontBlock, world, frontX, frontY, frontZ, false) && (frontBlock.getMobilityFlag() == 0 || frontBlock == Blocks2.pistonBase || frontBlock == Blocks2.stickyPiston)) {
					// The coordinates move to the head cell, which receives the pulled block as a
					// retracting piece, and the original cell is cleared.
					x += FacingOffsets.offsetX[param];
					y += FacingOffsets.offsetY[param];
					z += FacingOffsets.offsetZ[param];
					world.setBlock(x, y, z, Blocks2.pistonMoving, frontMeta, 3);
					world.setTileEntity(x, y, z, PistonBlock.createMovingPiece(frontBlock, frontMeta, param, false, false));
					world.removeTileEntity(frontX, frontY, frontZ);
					world.setBlockToAir(frontX, frontY, frontZ);
				} else if (!moved) {
					world.removeTileEntity(x + FacingOffsets.offsetX[param], y + FacingOffsets.offsetY[param], z + FacingOffsets.offsetZ[param]);
				}
			} else {
				world.removeTileEntity(x + FacingOffsets.offsetX[param], y + FacingOffsets.offsetY[param], z + FacingOffsets.offsetZ[param]);
			}
			world.playSoundEffect(x + 0.3124999953433872 * 1.600000023841858, y + 2.9687498728162662 * 0.16842105984687805, z + 0.7727272476046547 * 0.6470588445663452, "tile.piston.in", 2.4750001f * 0.2020202f, world.random.nextFloat() * (7.4545455f * 0.020121953f) + 0.525f * 1.1428572f);
		}
		return true;
	}

	@Override
	public void setBlockBoundsBasedOnState(final BlockAccess blockAccess, final int x, final int y, final int z) {
		final int meta = blockAccess.getBlockMetadata(x, y, z);
		// An extended piston pulls in the face on its facing side, so the box covers only the
		// base. An unextended one is a full cube.
		if (isExtended(meta)) {
			final float f = 8.090909f * 0.030898876f;
			switch(getDirection(meta)) {
				case 0: {
					this.setBlockBounds(0.0f, 0.051282052f * 4.875f, 0.0f, 1.0f, 1.0f, 1.0f);
					break;
				}
				case 1: {
					this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.11320755f * 6.625f, 1.0f);
					break;
				}
				case 2: {
					this.setBlockBounds(0.0f, 0.0f, 20.666666f * 0.012096775f, 1.0f, 1.0f, 1.0f);
					break;
				}
				case 3: {
					this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 3.2f * 0.234375f);
					break;
				}
				case 4: {
					this.setBlockBounds(0.0664557f * 3.7619047f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
					break;
				}
				case 5: {
					this.setBlockBounds(0.0f, 0.0f, 0.0f, 0.34308508f * 2.1860466f, 1.0f, 1.0f);
					break;
				}
				default:
					break;
			}
		} else {
			this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	@Override
	public void setBlockBoundsForItemRender() {
		this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
	}

	@Override
	public void addCollisionBoxesToList(final World world, final int x, final int y, final int z, final AxisAlignedBB box, final List list, final Entity2 entity) {
		this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
		super.addCollisionBoxesToList(world, x, y, z, box, list, entity);
	}

	@Override
	public AxisAlignedBB getCollisionBoundingBox(final World world, final int x, final int y, final int z) {
		// Bounds are refreshed from metadata first because they are shared and may still hold
		// another block's state.
		this.setBlockBoundsBasedOnState((BlockAccess)world, x, y, z);
		return super.getCollisionBoundingBox(world, x, y, z);
	}

	@Override
	public boolean renderAsNormalBlock() {
		return false;
	}

	// The lower three metadata bits hold the facing
	public static int getDirection(final int meta) {
		return meta & 0x7;
	}

	// Bit 3 of the metadata marks an extended piston
	public static boolean isExtended(final int meta) {
		return (meta & 0x8) != 0x0;
	}

	public static int getPistonOrientation(final World world, final int x, final int y, final int z, final EntityLivingBase entity) {
		// Vertical facings are chosen only when the entity stands within 2 blocks horizontally.
		// The result is up if the raised height exceeds y by more than 2, and down if it is below
		// y.
		if (MathHelper.abs((float)entity.posX - x) < 2.0f && MathHelper.abs((float)entity.posZ - z) < 2.0f) {
			final double offset = entity.posY + 7.114545377443646 * 0.25581395626068115 - entity.yOffset;
			if (offset - y > 2) {
				return 1;
			}
			if (y - offset > 0.0) {
				return 0;
			}
		}
		// The yaw is scaled to quarters plus a constant below 1 and masked to 0 to 3, so negative
		// yaw wraps around. For example, yaw 0 gives quarter 0 and facing 2, yaw 90 gives 1 and
		// facing 5, and yaw -90 gives floor(-1 + c) = -1, masked to 3, which is facing 4.
		final int quarter = MathHelper.floor(entity.rotationYaw * 4 / 360 + 0.41791045965822304 * 1.1964285373687744) & 0x3;
		return (quarter == 0) ? 2 : ((quarter == 1) ? 5 : ((quarter == 2) ? 3 : ((quarter == 3) ? 4 : 0)));
	}

	private static boolean canPushBlock(final Block block, final World world, final int x, final int y, final int z, final boolean allowMoving) {
		if (block == Blocks2.bedrock) {
			return false;
		}
		// Pistons can be moved only while retracted. The hardness and mobility checks apply only
		// to other blocks.
		if (block == Blocks2.pistonBase || block == Blocks2.stickyPiston) {
			if (isExtended(world.getBlockMetadata(x, y, z))) {
				return false;
			}
		} else {
			if (block.getHardness(world, x, y, z) == -1) {
				return false;
			}
			if (block.getMobilityFlag() == 2) {
				return false;
			}
			if (block.getMobilityFlag() == 1) {
				// Mobility 1 blocks are never pulled. When pushed, the caller destroys them
				// instead of moving them.
				return allowMoving;
			}
		}
		return !(block instanceof NeighborNotifier);
	}

	/**
	 * Walks from the cell ahead for at most 13 cells, and fails if it reaches y 0 or below, or y
	 * 255 or above. Air or a destroyable block ends the line successfully. A pushable block in the
	 * 13th cell fails, so at most 12 blocks are pushed.
	 */
	private static boolean canPushLine(final World world, final int x, final int y, final int z, final int dir) {
		int startX = x + FacingOffsets.offsetX[dir];
		int startY = y + FacingOffsets.offsetY[dir];
		int startZ = z + FacingOffsets.offsetZ[dir];
		for (int i = 0; i < 13; ++i) {
			if (startY <= 0 || startY >= 255) {
				return false;
			}
			final Block block = world.getBlock(startX, startY, startZ);
			if (block.getMaterial() == Material.air) {
				break;
			}
			if (!canPushBlock(block, world, startX, startY, startZ, true)) {
				return false;
			}
			if (block.getMobilityFlag() == 1) {
				break;
			}
			if (i == 12) {
				return false;
			}
			startX += FacingOffsets.offsetX[dir];
			startY += FacingOffsets.offsetY[dir];
			startZ += FacingOffsets.offsetZ[dir];
		}
		return true;
	}

	/**
	 * Repeats the checks from canPushLine, because the world may have changed between queuing and
	 * handling the event.
	 */
	private boolean moveBlocks(final World world, final int x, final int y, final int z, final int dir) {
		int startX = x + FacingOffsets.offsetX[dir];
		int startY = y + FacingOffsets.offsetY[dir];
		int startZ = z + FacingOffsets.offsetZ[dir];
		for (int i = 0; i < 13; ++i) {
			if (startY <= 0 || startY >= 255) {
				return false;
			}
			final Block block = world.getBlock(startX, startY, startZ);
			if (block.getMaterial() == Material.air) {
				break;
			}
			if (!canPushBlock(block, world, startX, startY, startZ, true)) {
				return false;
			}
			if (block.getMobilityFlag() == 1) {
				// The destroyable block is dropped, and its cell becomes the end of the line,
				// which the first moving piece overwrites.
				block.dropBlockAsItem(world, startX, startY, startZ, world.getBlockMetadata(startX, startY, startZ), 0);
				world.removeTileEntity(startX, startY, startZ);
				break;
			}
			if (i == 12) {
				return false;
			}
			startX += FacingOffsets.offsetX[dir];
			startY += FacingOffsets.offsetY[dir];
			startZ += FacingOffsets.offsetZ[dir];
		}
		final int endX = startX;
		final int endY = startY;
		final int endZ = startZ;
		int count = 0;
		Block[] blocks = new Block[13];
		// Walks back from the end cell to the piston. Each cell receives a moving piece carrying
		// the contents of the cell behind it, so the cell next to the piston gets the head with
		// facing and sticky bit 8. Flag 4 is used on these writes, and neighbours are notified
		// afterwards.
		while (startX != x || startY != y || startZ != z) {
			final int prevX = startX - FacingOffsets.offsetX[dir];
			final int prevY = startY - FacingOffsets.offsetY[dir];
			final int prevZ = startZ - FacingOffsets.offsetZ[dir];
			final Block block2 = world.getBlock(prevX, prevY, prevZ);
			final int prevMeta = world.getBlockMetadata(prevX, prevY, prevZ);
			if (block2 == this && prevX == x && prevY == y && prevZ == z) {
				world.setBlock(startX, startY, startZ, Blocks2.pistonMoving, dir | (this.sticky ? 8 : 0), 4);
				world.setTileEntity(startX, startY, startZ, PistonBlock.createMovingPiece(Blocks2.pistonHead, dir | (this.sticky ? 8 : 0), dir, true, false));
			} else {
				world.setBlock(startX, startY, startZ, Blocks2.pistonMoving, prevMeta, 4);
				world.setTileEntity(startX, startY, startZ, PistonBlock.createMovingPiece(block2, prevMeta, dir, true, false));
			}
			// At most 13 entries are filled, which is 12 pushed blocks plus the head, and that
			// matches the array size.
			blocks[count++] = block2;
			startX = prevX;
			startY = prevY;
			startZ = prevZ;
		}
		int prevX = endX;
		int prevY = endY;
		int prevZ = endZ;
		int index = 0;
        // Notifies neighbours of each cell from one behind the end back to the piston, using the
        // recorded blocks in the order they were moved.
        while (prevX != x || prevY != y || prevZ != z) {
            int nextX = prevX - FacingOffsets.offsetX[dir];
            int nextY = prevY - FacingOffsets.offsetY[dir];
            int nextZ = prevZ - FacingOffsets.offsetZ[dir];
            world.notifyBlocksOfNeighborChange(nextX, nextY, nextZ, blocks[index++]);
            prevX = nextX;
            prevY = nextY;
            prevZ = nextZ;
        }
        return true;
    }
}
