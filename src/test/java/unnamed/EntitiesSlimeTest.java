/*
 * Kills slimes of size 4 and size 1 in the test world and counts the slimes nearby after 25 ticks:
 * a size-4 slime must leave two to four slimes, each of size 2, and a size-1 slime must leave
 * none.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class EntitiesSlimeTest {
    @Test
    void bigSlimeSplitsIntoSmallerOnesWhenKilled() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-8, -8, 8, 8);
        SlimeEntity slime = new SlimeEntity(world);
        slime.setSize(4);
        slime.setLocationAndAngles(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        world.spawnEntityInWorld(slime);

        slime.attackEntityFrom(DamageSource.generic, 100.0F);
        world.tick(25);

        // The box covers the whole 17 by 17 floor from y 60 to 70, so any slime landing on it is
        // counted.
        List<?> slimes = world.getEntitiesWithinAABB(SlimeEntity.class, AxisAlignedBB.getBoundingBox(-8, 60, -8, 8, 70, 8));
        assertTrue(slimes.size() >= 2 && slimes.size() <= 4, "split into " + slimes.size());
        for (Object o : slimes) {
            assertEquals(2, ((SlimeEntity) o).getSize());
        }
    }

    @Test
    void smallestSlimeDoesNotSplit() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-8, -8, 8, 8);
        SlimeEntity slime = new SlimeEntity(world);
        slime.setSize(1);
        slime.setLocationAndAngles(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        world.spawnEntityInWorld(slime);

        slime.attackEntityFrom(DamageSource.generic, 100.0F);
        world.tick(25);

        assertTrue(world.getEntitiesWithinAABB(SlimeEntity.class, AxisAlignedBB.getBoundingBox(-8, 60, -8, 8, 70, 8)).isEmpty());
    }
}
