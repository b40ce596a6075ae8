/*
 * Checks wolf taming and following in the test world: tame() feeds bones until the wolf accepts,
 * then the tests move the owner 20 blocks away and tick the world to see whether the wolf follows
 * or stays sitting. A third test feeds sticks and expects no taming.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class EntitiesWolfTest {
    private static PlayerMP player(World world, double x) {
        PlayerMP player = new PlayerMP(world, new GameProfile(UUID.randomUUID(), "owner"));
        player.setLocationAndAngles(x, 64.0D, 0.5D, 0.0F, 0.0F);
        world.spawnEntityInWorld(player);
        return player;
    }

    private static void tame(EntityWolf wolf, PlayerMP owner) {
        // Retries up to 200 times with a fresh bone each time, so a try that fails or uses up the
        // bone does not end the attempt.
        for (int i = 0; i < 200 && !wolf.isTamed(); ++i) {
            owner.inventory.setInventorySlotContents(owner.inventory.currentItem, new ItemStack2(Items.bone));
            wolf.interact(owner);
        }
    }

    @Test
    void wolfTamedWithABoneFollowsItsOwner() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-8, -8, 40, 8);
        PlayerMP owner = player(world, 0.5D);
        EntityWolf wolf = new EntityWolf(world);
        wolf.setLocationAndAngles(2.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        world.spawnEntityInWorld(wolf);

        tame(wolf, owner);
        assertTrue(wolf.isTamed());
        assertSame(owner, wolf.getOwner());

        // Standing the wolf up leaves it free to follow; the next test leaves it sitting.
        wolf.getAISit().setActive(false);
        // Moves the owner 20 blocks along x, beyond the following distance noted below.
        owner.setPosition(20.5D, owner.posY, 0.5D);
        world.tick(200);

        // it follows when more than 10 away and may wander about the owner once near
        assertTrue(wolf.getDistanceToEntity(owner) < 12.0F, "wolf still " + wolf.getDistanceToEntity(owner) + " away");
    }

    @Test
    void sittingWolfStaysWhereItIs() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-8, -8, 40, 8);
        PlayerMP owner = player(world, 0.5D);
        EntityWolf wolf = new EntityWolf(world);
        wolf.setLocationAndAngles(2.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        world.spawnEntityInWorld(wolf);
        tame(wolf, owner);
        world.tick(5); // lands, and sits down as told

        owner.setPosition(20.5D, owner.posY, 0.5D);
        world.tick(100);

        assertTrue(wolf.isSitting());
        // The wolf started 18 blocks from the moved owner, so a distance over 15 means it did not
        // come after them.
        assertTrue(wolf.getDistanceToEntity(owner) > 15.0F);
    }

    @Test
    void wildWolfIgnoresOtherItems() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-8, -8, 8, 8);
        PlayerMP player = player(world, 0.5D);
        EntityWolf wolf = new EntityWolf(world);
        wolf.setLocationAndAngles(2.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        world.spawnEntityInWorld(wolf);

        for (int i = 0; i < 50; ++i) {
            player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack2(Items.stick));
            wolf.interact(player);
        }

        assertFalse(wolf.isTamed());
    }
}
