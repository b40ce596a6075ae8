/*
 * An item block that, used on the target block below its last growth stage, raises that stage by
 * one, plays the crop's place sound and uses up one item. In every other case it falls back to the
 * parent's use.
 */
package unnamed;

public class TypedItemBlock extends AbstractItemBlock {
	public TypedItemBlock(Block first, Block second) {
		super(first, second);
	}
	
	@Override
	public boolean onItemUse(ItemStack2 stack, PlayerMP player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
		if (stack.stackSize == 0)
			return false;
		else if (!player.canPlayerEdit(x, y, z, side, stack))
			return false;
		else {
			Block mat = world.getBlock(x, y, z);
			if (mat == Blocks2.TARGET_BLOCK) {
				int meta = world.getBlockMetadata(x, y, z);
				// the low three bits of the metadata hold the growth stage
				int growth = (meta & 7);
				// Stages run 0 to 7, so a block already at 7 goes to the parent use.
				if (growth <= 6) {
					// Grows only when no entity stands in the block's collision box.
					if (world.checkNoEntityCollision(this.crop.getCollisionBoundingBox(world, x, y, z), null)) {
						// The high bits stay: metadata 11 (stage 3, bit 8 set) becomes 4 | 8 = 12;
						// flag 2 is passed with the write.
						if (world.setBlockMetadataWithNotify(x, y, z, (growth + 1)|(meta & ~7), 2)) {
							world.playSoundEffect(x + 0.5F, y + 0.5F, 
									z + 0.5F, 
									this.crop.stepSound.getPlaceSound(), (this.crop.stepSound.getVolume() + 1) / 2, 
									this.crop.stepSound.getPitch() * 0.8F);
							stack.stackSize--;
							return true;
						}
					}
				}
			}
			// Also reached when the growth checks or the write fail.
			return super.onItemUse(stack, player, world, x, y, z, side, hitX, hitY, hitZ);
		}
	}
}
