/*
 * Checks the biome spawner on a 16 by 16 floor: a creature spot is valid at y 64 above the stone
 * but not at y 63 inside it, and repeated group spawns for the plains must end with one group of
 * four animals standing on the floor.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;
import org.junit.jupiter.api.Test;

class EntitiesSpawnTest {
    @Test
    void biomeCreaturesSpawnStandingOnTheGround() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(0, 0, 15, 15);
        assertTrue(WorldFeatureSpawner.canSpawnAt(SpawnCategory.creature, world, 5, 64, 5));
        assertFalse(WorldFeatureSpawner.canSpawnAt(SpawnCategory.creature, world, 5, 63, 5));

        Random random = new Random(1L);
        world.random.setSeed(1L);
        // Tries up to 200 times and stops after the first call that spawns anything, so only one
        // group is present.
        for (int i = 0; i < 200 && world.loadedEntityList.isEmpty(); ++i) {
            WorldFeatureSpawner.spawnGroup(world, Biome.plains, 0, 0, 16, 16, random);
        }

        Entity2 mob = (Entity2) world.loadedEntityList.get(0);
        assertTrue(mob instanceof AnimalEntity);
        assertEquals(64.0D, mob.boundingBox.minY, 1e-6);
        // The group's size is its spawn entry's range: four, for the plains' farm animals.
        assertEquals(4, world.loadedEntityList.size());
    }
}
