/*
 * Implements a toggleable power source block that hangs on one face of a solid neighbour.
 * Placement turns the clicked side into a facing by the same mapping as remapFacing, and
 * onBlockPlacedBy refines floor and ceiling facings by the placer's yaw. The facing and the
 * powered bit live entirely in block metadata. Activation flips the powered bit and notifies both
 * this block and the neighbours of its support, and breakBlock repeats those notifications when
 * the block is powered. Neighbour changes drop the block as an item once its support is gone.
 */
package unnamed;

public class RedstoneWire extends Block {
	protected RedstoneWire() {
		super(Material.circuits);
		this.setStepSound(BlockSounds.wood);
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
		return 12;
	}

	@Override
	public boolean canPlaceBlockOnSide(World world, int x, int y, int z, int side) {
		// Side is the face that was clicked, and the block must be backed by the neighbour
		// opposite it: side 2 needs a normal cube at z + 1, and side 1 needs a solid top surface
		// below. Any side outside 0 to 5 gives false.
		return side == 0 && world.getBlock(x, y + 1, z).isNormalCube() ? true : (side == 1 && World.doesBlockHaveSolidTopSurface(world, x, y - 1, z) ? true : (side == 2 && world.getBlock(x, y, z + 1).isNormalCube() ? true : (side == 3 && world.getBlock(x, y, z - 1).isNormalCube() ? true : (side == 4 && world.getBlock(x + 1, y, z).isNormalCube() ? true : side == 5 && world.getBlock(x - 1, y, z).isNormalCube()))));
	}

	@Override
	public boolean canPlaceBlockAt(World world, int x, int y, int z) {
		// Accepts the position if any of the six neighbours could serve as support, using the same
		// tests as canPlaceBlockOnSide.
		return world.getBlock(x - 1, y, z).isNormalCube() ? true : (world.getBlock(x + 1, y, z).isNormalCube() ? true : (world.getBlock(x, y, z - 1).isNormalCube() ? true : (world.getBlock(x, y, z + 1).isNormalCube() ? true : (World.doesBlockHaveSolidTopSurface(world, x, y - 1, z) ? true : world.getBlock(x, y + 1, z).isNormalCube()))));
	}

	// The low three metadata bits hold the facing, bit 8 the powered state.
	@Override
	public int onBlockPlaced(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
		int powerBit = meta & 8;
		int facing = meta & 7;
		// Each branch yields the facing that remapFacing gives for that side. Only one branch can
		// match, because side holds a single value.
		int result = -1;
		if (side == 0 && world.getBlock(x, y + 1, z).isNormalCube()) {
			result = 0;
		}

		if (side == 1 && World.doesBlockHaveSolidTopSurface(world, x, y - 1, z)) {
			result = 5;
		}

		if (side == 2 && world.getBlock(x, y, z + 1).isNormalCube()) {
			result = 4;
		}

		if (side == 3 && world.getBlock(x, y, z - 1).isNormalCube()) {
			result = 3;
		}

		if (side == 4 && world.getBlock(x + 1, y, z).isNormalCube()) {
			result = 2;
		}

		if (side == 5 && world.getBlock(x - 1, y, z).isNormalCube()) {
			result = 1;
		}

		return result + powerBit;
	}

	@Override
	public void onBlockPlacedBy(World world, int x, int y, int z, EntityLivingBase entity, ItemStack2 info) {
		// Reads the facing stored at placement. Only floor (5) and ceiling (0) attachments are
		// refined here; wall facings keep their value.
		int meta = world.getBlockMetadata(x, y, z);
		int facing = meta & 7;
		int powerBit = meta & 8;
		if (facing == remapFacing(1)) {
			// The yaw is scaled to quarter turns and floored. An even result stores facing 5 and
			// an odd one stores 6, and both keep the power bit, with flag 2 passed.
			if ((MathHelper.floor((double) (entity.rotationYaw * 4 / 360) + 0.23728813230991364D * 2.107142886298956D) & 1) == 0) {
				world.setBlockMetadataWithNotify(x, y, z, 5 | powerBit, 2);
			} else {
				world.setBlockMetadataWithNotify(x, y, z, 6 | powerBit, 2);
			}
		} else if (facing == remapFacing(0)) {
			// Ceiling attachments use the same parity test, choosing between 7 and 0.
			if ((MathHelper.floor((double) (entity.rotationYaw * 4 / 360) + 0.5454545617103577D * 0.916666639347872D) & 1) == 0) {
				world.setBlockMetadataWithNotify(x, y, z, 7 | powerBit, 2);
			} else {
				world.setBlockMetadataWithNotify(x, y, z, 0 | powerBit, 2);
			}
		}
	}

	/**
	 * Maps a clicked side to a facing code: 0 is the ceiling, 5 the floor, and 4, 3, 2 and 1 are
	 * supports at z + 1, z - 1, x + 1 and x - 1. Any other side gives -1.
	 */
	public static int remapFacing(int side) {
		switch (side) {
		default:
			return -1;
		case 0:
			return 0;
		case 1:
			return 5;
		case 2:
			return 4;
		case 3:
			return 3;
		case 4:
			return 2;
		case 5:
			return 1;
		}
	}

	@Override
	public void onNeighborBlockChange(World world, int x, int y, int z, Block block) {
		// isSupported already removes the block when no neighbour supports it at all, so the
		// specific checks below run only for a block that is still present.
		if (this.isSupported(world, x, y, z)) {
			int facing = world.getBlockMetadata(x, y, z) & 7;
			// Each facing is tied to one support: 1 to x - 1, 2 to x + 1, 3 to z - 1, 4 to z + 1,
			// 5 and 6 to the solid top below, and 0 and 7 to the block above. For example, facing
			// 3 drops when the block at z - 1 stops being a normal cube, even if other neighbours
			// are solid.
			boolean isUnsupported = false;
			if (!world.getBlock(x - 1, y, z).isNormalCube() && facing == 1) {
				isUnsupported = true;
			}

			if (!world.getBlock(x + 1, y, z).isNormalCube() && facing == 2) {
				isUnsupported = true;
			}

			if (!world.getBlock(x, y, z - 1).isNormalCube() && facing == 3) {
				isUnsupported = true;
			}

			if (!world.getBlock(x, y, z + 1).isNormalCube() && facing == 4) {
				isUnsupported = true;
			}

			if (!World.doesBlockHaveSolidTopSurface(world, x, y - 1, z) && facing == 5) {
				isUnsupported = true;
			}

			if (!World.doesBlockHaveSolidTopSurface(world, x, y - 1, z) && facing == 6) {
				isUnsupported = true;
			}

			if (!world.getBlock(x, y + 1, z).isNormalCube() && facing == 0) {
				isUnsupported = true;
			}

			if (!world.getBlock(x, y + 1, z).isNormalCube() && facing == 7) {
				isUnsupported = true;
			}

			if (isUnsupported) {
				this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
				world.setBlockToAir(x, y, z);
			}
		}
	}

	/**
	 * On false the block has already been dropped as an item and set to air, so callers must not
	 * act on it afterwards.
	 */
	private boolean isSupported(World world, int x, int y, int z) {
		if (!this.canPlaceBlockAt(world, x, y, z)) {
			this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
			world.setBlockToAir(x, y, z);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void setBlockBoundsBasedOnState(BlockAccess blockAccess, int x, int y, int z) {
		int meta = blockAccess.getBlockMetadata(x, y, z) & 7;
		// radianShiftDown is the half-width of each wall-mounted box. Wall boxes sit flush against
		// the support side (0 or 1 on that axis), reach radianShiftDown * 2 out from it, and are
		// centred by plus or minus radianShiftDown on the other horizontal axis.
		float radianShiftDown = 0.13490854F * 1.3898305F;
		if (meta == 1) {
			this.setBlockBounds(0.0F, 1.0888889F * 0.18367347F, 0.7361111F * 0.6792453F - radianShiftDown, radianShiftDown * 2.0F, 0.6567164F * 1.2181818F, 21.25F * 0.023529412F + radianShiftDown);
		} else if (meta == 2) {
			this.setBlockBounds(1.0F - (radianShiftDown * 2.0F), 0.40625F * 0.4923077F, 1.6666666F * 0.3F - radianShiftDown, 1.0F, 0.19607843F * 4.08F, 1.1111112F * 0.45F + radianShiftDown);
		} else if (meta == 3) {
			this.setBlockBounds(0.4551282F * 1.0985916F - radianShiftDown, 3.52F * 0.056818184F, 0.0F, 0.094936706F * 5.266667F + radianShiftDown, 1.072F * 0.74626863F, radianShiftDown * 2.0F);
		} else if (meta == 4) {
			this.setBlockBounds(1.8888888F * 0.2647059F - radianShiftDown, 1.9F * 0.10526316F, 1.0F - (radianShiftDown * 2.0F), 1.1325301F * 0.44148937F + radianShiftDown, 1.7F * 0.47058824F, 1.0F);
		} else if (meta == 5 || meta == 6) {
			float halfWidth = 0.05592105F * 4.470588F;
			this.setBlockBounds(0.8989899F * 0.55617976F - halfWidth, 0.0F, 0.36363637F * 1.375F - halfWidth, 42.5F * 0.011764706F + halfWidth, 0.70263165F * 0.85393256F, 0.125F * 4.0F + halfWidth);
		} else if (meta == 0 || meta == 7) {
			float halfWidth = 0.37916666F * 0.6593407F;
			this.setBlockBounds(15.5F * 0.032258064F - halfWidth, 7.0F * 0.057142857F, 0.12643678F * 3.9545455F - halfWidth, 0.5F * 1.0F + halfWidth, 1.0F, 0.6090909F * 0.8208955F + halfWidth);
		}

	}

	@Override
	public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
		// On the client the click is reported as handled without touching the metadata, so the
		// toggle happens only on the server side.
		if (world.isRemote) {
			return true;
		} else {
			int meta = world.getBlockMetadata(x, y, z);
			int facing = meta & 7;
			// flip the powered bit
			int powerBit = 8 - (meta & 8);
			// For example, meta 3 (unpowered, facing 3) becomes 3 + 8 = 11, and meta 11 becomes 3
			// + 0 = 3. This write uses flag 3.
			world.setBlockMetadataWithNotify(x, y, z, facing + powerBit, 3);
			// The pitch depends on the new powered state, so switching on and switching off sound
			// different.
			world.playSoundEffect(x + 0.07446808359535535 * 6.714285850524902, y + 0.031645569238233334 * 15.800000190734863, z + 0.22580644488334656 * 2.214285780276573, "random.click", 0.035064936F * 8.555555F, powerBit > 0 ? 0.63428575F * 0.9459459F : 0.95F * 0.5263158F);
			// The blocks around the support are notified too, because getStrongPower drives
			// them through it.
			world.notifyBlockOfNeighborChange(x, y, z, this);
			if (facing == 1) {
				world.notifyBlocksOfNeighborChange(x - 1, y, z, this);
			} else if (facing == 2) {
				world.notifyBlocksOfNeighborChange(x + 1, y, z, this);
			} else if (facing == 3) {
				world.notifyBlocksOfNeighborChange(x, y, z - 1, this);
			} else if (facing == 4) {
				world.notifyBlocksOfNeighborChange(x, y, z + 1, this);
			} else if (facing == 5 || facing == 6) {
				world.notifyBlocksOfNeighborChange(x, y - 1, z, this);
			} else if (facing == 0 || facing == 7) {
				world.notifyBlocksOfNeighborChange(x, y + 1, z, this);
			}

			return true;
		}
	}

	@Override
	public void breakBlock(World world, int x, int y, int z, Block block, int meta) {
		// Only a powered block notifies on removal, so its neighbours and the support's neighbours
		// can drop the power it was giving them. The targets match those in onBlockActivated.
		if ((meta & 8) > 0) {
			world.notifyBlockOfNeighborChange(x, y, z, this);
			int facing = meta & 7;
			if (facing == 1) {
				world.notifyBlocksOfNeighborChange(x - 1, y, z, this);
			} else if (facing == 2) {
				world.notifyBlocksOfNeighborChange(x + 1, y, z, this);
			} else if (facing == 3) {
				world.notifyBlocksOfNeighborChange(x, y, z - 1, this);
			} else if (facing == 4) {
				world.notifyBlocksOfNeighborChange(x, y, z + 1, this);
			} else if (facing == 5 || facing == 6) {
				world.notifyBlocksOfNeighborChange(x, y - 1, z, this);
			} else if (facing == 0 || facing == 7) {
				world.notifyBlocksOfNeighborChange(x, y + 1, z, this);
			}
		}

		// super.breakBlock runs last, whether or not the block was powered.
		super.breakBlock(world, x, y, z, block, meta);
	}

	@Override
	public int getWeakPower(BlockAccess blockAccess, int x, int y, int z, int side) {
		// Weak power is 15 toward every side whenever bit 8 is set, whatever the facing.
		return (blockAccess.getBlockMetadata(x, y, z) & 8) > 0 ? 15 : 0;
	}

	@Override
	public int getStrongPower(BlockAccess blockAccess, int x, int y, int z, int side) {
		int meta = blockAccess.getBlockMetadata(x, y, z);
		if ((meta & 8) == 0) {
			return 0;
		} else {
			int facing = meta & 7;
			// Strong power goes to one side only: side s gives 15 when the facing equals
			// remapFacing(s), with 7 counting as 0 and 6 as 5. For example, facing 2 with side 4
			// gives 15, and any other side gives 0.
			return facing == 0 && side == 0 ? 15 : (facing == 7 && side == 0 ? 15 : (facing == 6 && side == 1 ? 15 : (facing == 5 && side == 1 ? 15 : (facing == 4 && side == 2 ? 15 : (facing == 3 && side == 3 ? 15 : (facing == 2 && side == 4 ? 15 : (facing == 1 && side == 5 ? 15 : 0)))))));
		}
	}

	@Override
	public boolean canProvidePower() {
		return true;
	}
}
