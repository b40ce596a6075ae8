/*
 * Checks floating, breaking, placing and riding of the entity that boatOnAPond spawns, all in the
 * in-memory test world. boatOnAPond lays a floor, fills y 64 with water over the given x range and
 * spawns the entity two blocks above the water; the tests then tick the world and read positions,
 * drops and riders.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class EntitiesBoatTest {
    private static Entity2 boatOnAPond(EntitiesTestWorld world, int size) {
        world.floor(-size, -4, size, 4);
        for (int x = -size; x <= size; ++x) {
            for (int z = -4; z <= 4; ++z) {
                world.setBlock(x, 64, z, Blocks2.water);
            }
        }
        // The entity is made through the factory from its numeric id, so a change to the id table
        // changes what these tests build.
        Entity2 boat = EntityFactory.createEntity(world, 41, 0.5D, 66.0D, 0.5D);
        world.spawnEntityInWorld(boat);
        return boat;
    }

    @Test
    void boatFloatsOnWaterAndAHardHitBreaksItIntoABoatItem() {
        EntitiesTestWorld world = new EntitiesTestWorld();
        Entity2 boat = boatOnAPond(world, 4);
        world.tick(100);
        // The accepted band from 64.8 to 65.6 lies around the top of the water layer, which fills
        // y 64 to 65.
        assertTrue(boat.posY > 64.8D && boat.posY < 65.6D, "boat at y=" + boat.posY);

        assertTrue(boat.attackEntityFrom(DamageSource.generic, 5.0F));
        assertTrue(boat.isDead);
        List<?> items = world.getEntitiesWithinAABB(EntityItem.class, boat.boundingBox.expand(2.0D, 2.0D, 2.0D));
        assertEquals(Items.boat, ((EntityItem) items.get(0)).getItem().getItem());
    }

    @Test
    void theBoatItemPlacesABoatOnTheBlockThePlayerLooksAt() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-4, -4, 4, 8);
        PlayerMP player = new PlayerMP(world, new GameProfile(UUID.randomUUID(), "rower"));
        // Pitch 45 tilts the view downward, so the right-click ray reaches the floor inside the
        // box searched below.
        player.setLocationAndAngles(0.5D, 64.0D, 0.5D, 0.0F, 45.0F);
        ItemStack2 stack = new ItemStack2(Items.boat);

        Items.boat.onItemRightClick(stack, world, player);

        List<?> boats = world.getEntitiesWithinAABB(PlacedEntity.class, AxisAlignedBB.getBoundingBox(-4, 63, -4, 5, 66, 9));
        assertEquals(1, boats.size());
        assertEquals(0, stack.stackSize);
    }

    @Test
    void aPlayerRidesTheBoatAndSteersItForward() {
        EntitiesTestWorld world = new EntitiesTestWorld();
        Entity2 boat = boatOnAPond(world, 20);
        PlayerMP player = new PlayerMP(world, new GameProfile(UUID.randomUUID(), "rower"));
        // Yaw -90 faces +x, the direction in which the boat is expected to move.
        player.setLocationAndAngles(2.5D, 66.0D, 0.5D, -90.0F, 0.0F);
        world.spawnEntityInWorld(player);
        world.tick(20);
        assertTrue(boat.interact(player));

        for (int i = 0; i < 60; ++i) {
            player.moveForward = 1.0F; // walking forward, facing +x
            world.tick(1);
        }

        assertSame(boat, player.ridingEntity);
        assertTrue(boat.posX > 8.0D, "boat at x=" + boat.posX);
        assertEquals(boat.posX, player.posX, 1.0D);
    }
}
