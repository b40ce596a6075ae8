package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class EntitiesItemTest {
    @Test
    void droppedItemFallsToTheFloorAndEqualStacksMerge() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-4, -4, 4, 4);
        EntityItem a = new EntityItem(world, 0.5D, 66.0D, 0.5D, new ItemStack2(Items.stick, 3));
        EntityItem b = new EntityItem(world, 0.6D, 66.0D, 0.5D, new ItemStack2(Items.stick, 4));
        a.motionX = a.motionZ = b.motionX = b.motionZ = 0.0D; // no random drift apart
        world.spawnEntityInWorld(a);
        world.spawnEntityInWorld(b);

        world.tick(60);

        List<?> items = world.getEntitiesWithinAABB(EntityItem.class, AxisAlignedBB.getBoundingBox(-4, 60, -4, 4, 70, 4));
        assertEquals(1, items.size());
        EntityItem item = (EntityItem) items.get(0);
        assertEquals(7, item.getItem().stackSize);
        assertTrue(item.posY < 64.5D && item.posY >= 64.0D, "item at y=" + item.posY);
    }

    @Test
    void itemDisappearsAfterFiveMinutes() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-4, -4, 4, 4);
        EntityItem item = new EntityItem(world, 0.5D, 64.5D, 0.5D, new ItemStack2(Items.stick, 1));
        world.spawnEntityInWorld(item);
        item.age = 5990;

        world.tick(20);

        assertTrue(item.isDead);
    }
}
