/*
 * Tests dropped item entities and sheep shearing in a floored test world: items falling and
 * merging, items expiring with age, and wool coming off a sheared or a killed sheep. The tests
 * tick the world, then search boxes for the item entities left behind.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class EntitiesItemTest {
    @Test
    void droppedItemFallsToTheFloorAndEqualStacksMerge() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-4, -4, 4, 4);
        // Two stacks of sticks, 3 and 4, only 0.1 apart, so the merged stack must hold 7.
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
        // After 60 ticks of falling from y 66, the item rests on the floor with its y between 64.0
        // and 64.5.
        assertTrue(item.posY < 64.5D && item.posY >= 64.0D, "item at y=" + item.posY);
    }

    @Test
    void itemDisappearsAfterFiveMinutes() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-4, -4, 4, 4);
        EntityItem item = new EntityItem(world, 0.5D, 64.5D, 0.5D, new ItemStack2(Items.stick, 1));
        world.spawnEntityInWorld(item);
        // Five minutes are 6000 ticks at 20 a second. Starting at age 5990, the 20 ticks below
        // carry the item past that.
        item.age = 5990;

        world.tick(20);

        assertTrue(item.isDead);
    }

    @Test
    void shearsTakeASheepsWoolInItsColourOnceAndAKilledSheepInItsFleeceLeavesOne() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-4, -4, 4, 4);
        PlayerMP player = new PlayerMP(world, new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), "shepherd"));
        player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack2(Items.shears));
        AnimationProvider sheared = new AnimationProvider(world), killed = new AnimationProvider(world);
        sheared.setFleeceColor(14);
        sheared.setLocationAndAngles(-2.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        killed.setLocationAndAngles(2.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        world.spawnEntityInWorld(sheared);
        world.spawnEntityInWorld(killed);

        assertTrue(player.interactWith(sheared));
        // A second use on an already sheared sheep adds no wool and no further wear, as the
        // shears' damage of 1 shows.
        player.interactWith(sheared);
        killed.attackEntityFrom(DamageSource.generic, 100.0F);

        assertTrue(sheared.isSheared());
        // Its fur layer is no longer drawn.
        assertEquals(-1, new SheepRenderer(new BookModel(), new QuadrupedModel2(), 0.7F).shouldRenderPass(sheared, 0, 0.0F));
        assertEquals(1, player.inventory.getCurrentItem().getItemDamage());
        int wool = 0;
        // The two boxes split at x 0, so wool from the sheared sheep at x -2.5 and the drop from
        // the killed one at x 2.5 are counted apart. Each sheared piece carries damage 14, the
        // fleece colour.
        for (Object o : world.getEntitiesWithinAABB(EntityItem.class, AxisAlignedBB.getBoundingBox(-4, 60, -4, 0, 70, 4))) {
            ItemStack2 stack = ((EntityItem) o).getItem();
            assertEquals(14, stack.getItemDamage());
            wool += stack.stackSize;
        }
        assertTrue(wool >= 1 && wool <= 3, wool + " wool");
        List<?> dropped = world.getEntitiesWithinAABB(EntityItem.class, AxisAlignedBB.getBoundingBox(0, 60, -4, 4, 70, 4));
        assertEquals(1, dropped.size());
        assertEquals(Item.getItemFromBlock(Blocks2.wool), ((EntityItem) dropped.get(0)).getItem().getItem());
    }
}
