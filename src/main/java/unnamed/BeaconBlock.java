/*
 * A glass block that keeps its state in a BeaconBlockEntity made for each placed block. On the
 * server, activating it hands that entity to the player's beacon screen, and placing it copies a
 * renamed item's name into the entity.
 */
package unnamed;

public class BeaconBlock extends NeighborNotifyingBlock {
	public BeaconBlock() {
		super(Material.glass);
		setHardness((float) 3);
		setCreativeTab(ItemRegistry.misc);
	}

	@Override
	public TileEntity createTileEntity(
			World world, int meta) {
		return new BeaconBlockEntity();
	}

	@Override
	public boolean onBlockActivated(World world,
			int x, int y, int z, PlayerMP player, int side,
			float hitX, float hitY, float hitZ) {
		// the client only reports the click; the server opens the screen
		if (world.isRemote) {
			return true;
		}
		// The cast expects a BeaconBlockEntity at this position; if none is there, the null check
		// skips opening the screen, and the click still counts as handled.
		BeaconBlockEntity beacon = (BeaconBlockEntity) world
				.getTileEntity(x, y, z);
		if (beacon != null) {
			player.displayBeacon(beacon);
		}
		return true;
	}

	/**
	 * Returning false here and from renderAsNormalBlock means the block is not treated or drawn as
	 * a plain full cube.
	 */
	@Override
	public boolean isOpaqueCube() {
		return false;
	}

	@Override
	public boolean renderAsNormalBlock() {
		return false;
	}

	@Override
	public int getRenderType() {
		return 34;
	}

	@Override
	public void registerIcons(NameResolver il) {
		super.registerIcons(il);
	}

	@Override
	public void onBlockPlacedBy(World world, int x,
			int y, int z, EntityLivingBase placer, ItemStack2 stack) {
		super.onBlockPlacedBy(world, x, y, z, placer, stack);
		// a renamed item passes its name on to the placed beacon
		if (stack.hasDisplayName()) {
			((BeaconBlockEntity) world.getTileEntity(x, y, z))
					.setCustomName(stack.getDisplayName());
		}
	}
}
