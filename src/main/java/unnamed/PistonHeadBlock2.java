/*
 * Implements the extended head of a piston: the low three metadata bits give its facing and bit 8
 * marks a sticky piston. Each behaviour looks one step behind the head, against the facing, and
 * acts on that block only when it is a normal or sticky piston base. Breaking the head in creative
 * mode removes the base, and breaking it otherwise drops an extended base. Neighbour changes
 * either go on to the base or remove a head with no base behind it. Collision uses a plate plus a
 * rod, while the state-based bounds cover only the plate.
 */
package unnamed;

import java.util.List;
import java.util.Random;

// 活塞头方块。
public class PistonHeadBlock2 extends Block {
	/**
	 * Optional icon for the facing side; while it is null, getIcon chooses the sticky or normal
	 * top by bit 8.
	 */
	private IIcon topTexture;

	public PistonHeadBlock2() {
		super(Material.piston);
		setTopTexture(null);
		setHardness(1.0F * 0.5F);
	}

	public void setTopTexture(IIcon inIcon) {
		topTexture = inIcon;
	}

	public void clearTopTexture() {
		topTexture = null;
	}

	// 创造模式下破坏活塞头时，一并移除背后的活塞底座。
	@Override
	public void onBlockHarvested(World inWorld, int inX, int inY, int inZ, int inMeta, PlayerMP inPlayer) {
		if (inPlayer.capabilities.isCreativeMode) {
			// The base is found by subtracting the facing offset from the head's coordinates.
			int index = getDirectionIndex(inMeta);
			Block block = inWorld.getBlock(inX - FacingOffsets.offsetX[index],
					inY - FacingOffsets.offsetY[index],
					inZ - FacingOffsets.offsetZ[index]);
			if (block == Blocks2.pistonBase || block == Blocks2.stickyPiston)
				inWorld.setBlockToAir(inX - FacingOffsets.offsetX[index],
						inY - FacingOffsets.offsetY[index],
						inZ - FacingOffsets.offsetZ[index]);
		}

		super.onBlockHarvested(inWorld, inX, inY, inZ, inMeta, inPlayer);
	}

	// 移除后，若背后的活塞底座仍处于伸出状态，则通知它并将其移除。
	@Override
	public void breakBlock(World inWorld, int inX, int inY, int inZ, Block block, int inMeta) {
		// The inherited removal runs first, then the neighbour on the side opposite the facing is
		// checked, since that is where the base stands.
		super.breakBlock(inWorld, inX, inY, inZ, block, inMeta);

		int index = FacingOffsets.opposite[getDirectionIndex(inMeta)];
		int x = inX + FacingOffsets.offsetX[index];
		int y = inY + FacingOffsets.offsetY[index];
		int z = inZ + FacingOffsets.offsetZ[index];

		Block block1 = inWorld.getBlock(x, y, z);
		if (block1 == Blocks2.pistonBase || block1 == Blocks2.stickyPiston) {
			int meta = inWorld.getBlockMetadata(x, y, z);
			// Only an extended base is dropped as an item and cleared, as
			// PistonBaseBlock.isExtended reports; a retracted base is left in place.
			if (PistonBaseBlock.isExtended(meta)) {
				block1.dropBlockAsItem(inWorld, x, y, z, meta, 0);
				inWorld.setBlockToAir(x, y, z);
			}
		}
	}

	// 获取图标。
	@Override
	public IIcon getIcon(int inSide, int inMeta) {
		int index = getDirectionIndex(inMeta);

		// The facing side shows the override, or the sticky or normal top chosen by bit 8. The
		// side opposite shows the normal top, and the other four sides show the side texture. The
		// index < 6 test limits the opposite lookup to the six directions. For example, meta 9
		// gives index 1 and sticky, so side 1 shows piston_top_sticky when no override is set.
		return inSide == index
				? (topTexture != null ? topTexture
				: ((inMeta & 8) != 0 ? PistonBaseBlock.getIconByName("piston_top_sticky")
				: PistonBaseBlock.getIconByName("piston_top_normal")))
				: (index < 6 && inSide == FacingOffsets.opposite[index]
				? PistonBaseBlock.getIconByName("piston_top_normal")
				: PistonBaseBlock.getIconByName("piston_side"));
	}

	@Override
	public void registerIcons(NameResolver resolver) {
	}

	// 渲染类型是17。
	@Override
	public int getRenderType() {
		return 17;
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
	public boolean canPlaceBlockAt(World inWorld, int inX, int inY, int inZ) {
		// Placement is always refused, so the head exists only where other code sets it.
		return false;
	}

	public boolean canConnectRedstone(World inWorld, int inX, int inY, int inZ, int inMeta) {
		return false;
	}

	@Override
	public int quantityDropped(Random rand) {
		// The head drops nothing itself; breakBlock drops the base item instead when the base is
		// extended.
		return 0;
	}

	// 添加碰撞箱到列表：先是头部的板，再是杆。
	@Override
	public void addCollisionBoxesToList(World inWorld, int inX, int inY, int inZ,
										AxisAlignedBB inBox, List inList, Entity2 inEnt) {
		int meta = inWorld.getBlockMetadata(inX, inY, inZ);
		float headDepth = 0.25F;
		float rodMin = 0.375F;
		float rodMax = 0.625F;
		float armMin = 0.25F;
		float armMax = 0.75F;
		int index = getDirectionIndex(meta);

		// Each case first adds the quarter-thick plate on the facing side, then the rod through
		// the other three quarters, switching the shared bounds before each inherited call.
		switch (index) {
			// 下。
			case 0:
				setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.25F, 1.0F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				setBlockBounds(0.375F, 0.25F, 0.375F, 0.625F, 1.0F, 0.625F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				break;
			// 上。
			case 1:
				setBlockBounds(0.0F, 0.75F, 0.0F, 1.0F, 1.0F, 1.0F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				setBlockBounds(0.375F, 0.0F, 0.375F,
						0.625F, 0.75F, 0.625F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				break;
			case 2:
				setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.25F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				setBlockBounds(0.25F, 0.375F, 0.25F,
						0.75F, 0.625F, 1.0F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				break;
			case 3:
				setBlockBounds(0.0F, 0.0F, 0.75F, 1.0F, 1.0F, 1.0F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				setBlockBounds(0.25F, 0.375F, 0.0F,
						0.75F, 0.625F, 0.75F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				break;
			case 4:
				setBlockBounds(0.0F, 0.0F, 0.0F, 0.25F, 1.0F, 1.0F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				setBlockBounds(0.375F, 0.25F, 0.25F,
						0.625F, 0.75F, 1.0F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				break;
			case 5:
				setBlockBounds(0.75F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				setBlockBounds(0.0F, 0.375F, 0.25F,
						0.75F, 0.625F, 0.75F);
				super.addCollisionBoxesToList(inWorld, inX, inY, inZ, inBox, inList, inEnt);
				break;
		}

		// Bounds are shared block state, so they are reset to the full cube so the last rod box
		// does not carry over to later callers.
		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
	}

	@Override
	public void setBlockBoundsBasedOnState(BlockAccess inWorld, int inX, int inY, int inZ) {
		int meta = inWorld.getBlockMetadata(inX, inY, inZ);
		float width = 0.25F;

		// Only the plate is set here, so the state-based bounds leave out the rod.
		switch (getDirectionIndex(meta)) {
			case 0:
				setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.25F, 1.0F);
				break;
			case 1:
				setBlockBounds(0.0F, 0.75F, 0.0F, 1.0F, 1.0F, 1.0F);
				break;
			case 2:
				setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.25F);
				break;
			case 3:
				setBlockBounds(0.0F, 0.0F, 0.75F, 1.0F, 1.0F, 1.0F);
				break;
			case 4:
				setBlockBounds(0.0F, 0.0F, 0.0F, 0.25F, 1.0F, 1.0F);
				break;
			case 5:
				setBlockBounds(0.75F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
				break;
		}
	}

	// 检查背后的方块，如果它不是活塞底座就将自身破坏，否则把邻居变化传给它。
	@Override
	public void onNeighborBlockChange(World inWorld, int inX, int inY, int inZ, Block block) {
		int index = getDirectionIndex(inWorld.getBlockMetadata(inX, inY, inZ));
		Block block1 = inWorld.getBlock(inX - FacingOffsets.offsetX[index],
				inY - FacingOffsets.offsetY[index], inZ - FacingOffsets.offsetZ[index]);
		// When a base is behind, the event is passed on with the base's own coordinates, so the
		// base handles it as a change next to itself.
		if (block1 != Blocks2.pistonBase && block1 != Blocks2.stickyPiston)
			inWorld.setBlockToAir(inX, inY, inZ);
		else block1.onNeighborBlockChange(inWorld, inX - FacingOffsets.offsetX[index],
				inY - FacingOffsets.offsetY[index], inZ - FacingOffsets.offsetZ[index], block);
	}

	// 读取FacingOffsets的索引。
	public static int getDirectionIndex(int inMeta) {
		// Masks off the sticky bit and clamps to the offset table's range, so any metadata gives a
		// usable index; for example, meta 13 (8 plus 5) gives 5.
		return MathHelper.clamp(inMeta & 7, 0, FacingOffsets.offsetX.length - 1);
	}

	@Override
	public Item getItem(World inWorld, int inX, int inY, int inZ) {
		// Bit 8 selects the sticky piston item, otherwise the normal piston, so picking the head
		// gives the item of its base.
		return (inWorld.getBlockMetadata(inX, inY, inZ) & 8) != 0
				? Item.getItemFromBlock(Blocks2.stickyPiston) : Item.getItemFromBlock(Blocks2.pistonBase);
	}
}
