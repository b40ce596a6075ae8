/*
 * Tests releasing a bow on a test world with a floor, using a PlayerMP archer. Each test calls
 * onPlayerStoppedUsing directly with the use time left, then either counts arrow entities or ticks
 * the world and checks a cow's health or the player's arrows. In creative mode a shot needs no
 * arrows in the inventory; the last test instead gives the player two arrows and checks that one
 * is used and later picked up again.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** Releasing a drawn bow. */
class BlocksItemsBowTest {
    /**
     * Counts arrows by type over the world's loaded entities.
     */
    private static int arrows(World world) {
        int n = 0;
        for (Object o : world.loadedEntityList) {
            n += o instanceof ArrowEntity ? 1 : 0;
        }
        return n;
    }

    @Test
    void aFullyDrawnBowShootsACriticalArrow() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        PlayerMP player = new PlayerMP(world, new GameProfile(UUID.randomUUID(), "archer"));
        player.setLocationAndAngles(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.capabilities.isCreativeMode = true;
        ItemStack2 bow = new ItemStack2(Items.bow);
        // Leaving 20 ticks less than the full use time means the bow was drawn for 20 ticks, which
        // the test expects to give a critical shot.
        Items.bow.onPlayerStoppedUsing(bow, world, player, Items.bow.getMaxItemUseDuration(bow) - 20);
        assertEquals(1, arrows(world));
        for (Object o : world.loadedEntityList) {
            if (o instanceof ArrowEntity) {
                assertTrue(((ArrowEntity) o).isCritical());
                // With yaw 0 and pitch 0, the shot travels along +z.
                assertTrue(((ArrowEntity) o).motionZ > 1.0D);
            }
        }
    }

    @Test
    void aTapFiresNothing() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        PlayerMP player = new PlayerMP(world, new GameProfile(UUID.randomUUID(), "archer"));
        player.capabilities.isCreativeMode = true;
        ItemStack2 bow = new ItemStack2(Items.bow);
        // Only one tick of drawing, which is too short to fire.
        Items.bow.onPlayerStoppedUsing(bow, world, player, Items.bow.getMaxItemUseDuration(bow) - 1);
        assertEquals(0, arrows(world));
    }

    @Test
    void aFullyDrawnArrowHitsACowItPassesBetweenTwoTicks() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 8);
        PlayerMP player = new PlayerMP(world, new GameProfile(UUID.randomUUID(), "archer"));
        player.setLocationAndAngles(0.5D, 64.0D, 0.5D, 0.0F, 5.0F);
        player.capabilities.isCreativeMode = true;
        Cow cow = new Cow(world);
        // Five blocks ahead of the archer along z, in the arrow's path.
        cow.setLocationAndAngles(0.5D, 64.0D, 5.5D, 0.0F, 0.0F);
        world.spawnEntityInWorld(cow);
        ItemStack2 bow = new ItemStack2(Items.bow);
        Items.bow.onPlayerStoppedUsing(bow, world, player, Items.bow.getMaxItemUseDuration(bow) - 20);
        // The arrow is 3 blocks out after a tick and past the cow after the next.
        world.tick(2);
        assertTrue(cow.getHealth() < cow.getMaxHealth());
    }

    @Test
    void anArrowStopsAtAWallAndSparesTheCowBehindIt() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 8);
        // A three-high stone wall at z 2, between the archer at z 0.5 and the cow at z 3.5.
        for (int y = 64; y <= 66; ++y) {
            world.setBlock(0, y, 2, Blocks2.stone);
        }
        PlayerMP player = new PlayerMP(world, new GameProfile(UUID.randomUUID(), "archer"));
        player.setLocationAndAngles(0.5D, 64.0D, 0.5D, 0.0F, 5.0F);
        player.capabilities.isCreativeMode = true;
        Cow cow = new Cow(world);
        cow.setLocationAndAngles(0.5D, 64.0D, 3.5D, 0.0F, 0.0F);
        world.spawnEntityInWorld(cow);
        ItemStack2 bow = new ItemStack2(Items.bow);
        Items.bow.onPlayerStoppedUsing(bow, world, player, Items.bow.getMaxItemUseDuration(bow) - 20);
        world.tick(2);
        assertEquals(cow.getMaxHealth(), cow.getHealth());
    }

    @Test
    void anArrowShotIntoTheGroundIsPickedUpByThePlayerTouchingIt() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        PlayerMP player = new PlayerMP(world, new GameProfile(UUID.randomUUID(), "archer"));
        // A pitch of 90 aims straight down, so the arrow lands at the archer's feet.
        player.setLocationAndAngles(0.5D, 64.0D, 0.5D, 0.0F, 90.0F);
        // Spawned so the player is in the world and can touch the arrow; the other tests never add
        // the archer.
        world.spawnEntityInWorld(player);
        player.inventory.setInventorySlotContents(1, new ItemStack2(Items.arrow, 2));
        ItemStack2 bow = new ItemStack2(Items.bow);
        Items.bow.onPlayerStoppedUsing(bow, world, player, Items.bow.getMaxItemUseDuration(bow) - 20);
        // Outside creative mode one of the two arrows is used.
        assertEquals(1, player.inventory.getStackInSlot(1).stackSize);
        world.tick(20);
        // After 20 ticks the arrow is back in the stack and its entity is gone.
        assertEquals(2, player.inventory.getStackInSlot(1).stackSize);
        assertEquals(0, arrows(world));
    }
}
