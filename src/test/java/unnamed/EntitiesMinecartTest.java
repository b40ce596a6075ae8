/*
 * Checks minecarts on a straight track built by track(): a pushed cart rolls along it, a hit
 * breaks a cart into an item, a furnace-type cart fed coal keeps its power through an NBT save and
 * load, and numeric types map to cart classes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class EntitiesMinecartTest {
    /** A straight east-west track (rail data 1) on a stone floor. */
    private static EntitiesTestWorld track(int length) {
        // The floor extends four blocks beyond the rails in every direction; the rails sit at y 64
        // on top of it, all along z 0.
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-4, -4, length + 4, 4);
        for (int x = 0; x < length; ++x) {
            world.setBlock(x, 64, 0, Blocks2.rail, 1, 2);
        }
        return world;
    }

    @Test
    void pushedCartRunsAlongTheRails() {
        EntitiesTestWorld world = track(60);
        // At x 2.5 and z 0.5 the cart sits at the center of the third rail's block.
        AbstractMinecart cart = AbstractMinecart.createMinecart(world, 2.5D, 64.5D, 0.5D, 0);
        world.spawnEntityInWorld(cart);
        cart.motionX = 0.4D;

        world.tick(40);

        // From a push of 0.4 per tick, 40 ticks must carry the cart more than 7.5 blocks from its
        // start, while z stays on the rail's center line.
        assertTrue(cart.posX > 10.0D, "cart at x=" + cart.posX);
        assertEquals(0.5D, cart.posZ, 0.05D);
        assertEquals(64, MathHelper.floor(cart.posY));
    }

    @Test
    void cartHitHardEnoughBreaksIntoAMinecartItem() {
        EntitiesTestWorld world = track(8);
        AbstractMinecart cart = AbstractMinecart.createMinecart(world, 2.5D, 64.5D, 0.5D, 0);
        world.spawnEntityInWorld(cart);

        cart.attackEntityFrom(DamageSource.generic, 5.0F);

        assertTrue(cart.isDead);
        List<?> drops = world.getEntitiesWithinAABB(EntityItem.class, cart.boundingBox.expand(2.0D, 2.0D, 2.0D));
        assertEquals(1, drops.size());
        assertEquals(Items.minecart, ((EntityItem) drops.get(0)).getItem().getItem());
    }

    @Test
    void aFurnaceCartFedTenCoalStillBurnsAfterAReload() {
        EntitiesTestWorld world = track(8);
        MinecartType2 cart = new MinecartType2(world, 2.5D, 64.5D, 0.5D);
        PlayerMP player = new PlayerMP(world, new GameProfile(UUID.randomUUID(), "stoker"));
        player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack2(Items.coal, 10));
        // Ten interactions with ten coal in the held slot; the reloaded cart must still be powered
        // after one tick, so the fuel state has to survive the save.
        for (int i = 0; i < 10; ++i) {
            cart.interact(player);
        }
        NBTTagCompound tag = new NBTTagCompound();
        cart.writeToNBT(tag);
        MinecartType2 loaded = new MinecartType2(world);
        loaded.readFromNBT(tag);
        world.spawnEntityInWorld(loaded);

        world.tick(1);

        assertTrue(loaded.isMinecartPowered());
    }

    @Test
    void typeNumbersMakeTheirCarts() {
        EntitiesTestWorld world = track(4);
        assertTrue(AbstractMinecart.createMinecart(world, 0, 64, 0, 1) instanceof MinecartType1);
        assertTrue(AbstractMinecart.createMinecart(world, 0, 64, 0, 3) instanceof PrimedTnt);
        assertTrue(AbstractMinecart.createMinecart(world, 0, 64, 0, 5) instanceof HopperMinecart);
        // Type 99 matches none of the listed types and falls back to MinecartTypeDefault.
        assertTrue(AbstractMinecart.createMinecart(world, 0, 64, 0, 99) instanceof MinecartTypeDefault);
    }
}
