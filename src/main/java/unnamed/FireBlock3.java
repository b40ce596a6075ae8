package unnamed;

/**
 * Unstackable item with a damage limit of 64 that sets fire next to the clicked block face.
 */
public class FireBlock3 extends Item {
    public FireBlock3() {
        this.maxStackSize = 1;
        this.setMaxDamage(64);
        this.setCreativeTab(ItemRegistry.misc);
    }

    @Override
	public boolean onItemUse(ItemStack2 itemStack, PlayerMP player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // Sides 0 to 5 move the target one block off the clicked face; side 1 at y=10 targets
        // y=11, and any other value leaves it unchanged.
        if(side == 0) {
            --y;
        }

        if(side == 1) {
            ++y;
        }

        if(side == 2) {
            --z;
        }

        if(side == 3) {
            ++z;
        }

        if(side == 4) {
            --x;
        }

        if(side == 5) {
            ++x;
        }

        // Permission is checked at the shifted position; a refusal returns false and causes no
        // wear.
        if(!player.canPlayerEdit(x, y, z, side, itemStack)) {
            return false;
        } else {
            // Fire is placed only into air.
            if(world.getBlock(x, y, z).getMaterial() == Material.air) {
                world.playSoundEffect(x + 1.2542372941970825 * 0.39864864672205585, y + 1.4727272987365723 * 0.3395061668436115, z + 2.5 * 0.2, "fire.ignite", 1.0F, random.nextFloat() * (0.6125F * 0.6530612F) + 2.0217392F * 0.3956989F);
                world.setBlock(x, y, z, Blocks2.fire);
            }

            // Wear applies whenever editing is allowed, even if no fire was placed.
            itemStack.damageItem(1, player);
            return true;
        }
    }
}
