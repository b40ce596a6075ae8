/*
 * Exercises blocks and items through their use and their tile entities in a floored test world: a
 * furnace smelting and dropping its contents when removed, flint and steel lighting a portal, door
 * and redstone placement, supported blocks dropping once, and sugar cane generation beside water.
 * Each test sets blocks directly, acts through item or block methods, then checks block types,
 * metadata, stacks and dropped item entities.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;
import org.junit.jupiter.api.Test;

/** Blocks whose tile entity or use the first commit's other classes call for. */
class BlocksItemsUseTest {
    @Test
    void aPlacedFurnaceSmeltsItsInputWithItsFuel() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        world.setBlock(0, 64, 0, Blocks2.furnace);
        // Placing the furnace creates its tile entity. Slot 0 takes the input, slot 1 the fuel and
        // slot 2 the output.
        FurnaceTileEntity furnace = (FurnaceTileEntity) world.getTileEntity(0, 64, 0);
        furnace.setInventorySlotContents(0, new ItemStack2(Items.ironIngot));
        furnace.setInventorySlotContents(1, new ItemStack2(Blocks2.planks));
        world.tick(201);
        // The single input is used up, so slot 0 is left null, and the result sits in slot 2.
        assertSame(Items.goldIngot, furnace.getStackInSlot(2).getItem());
        assertEquals(null, furnace.getStackInSlot(0));
        // Broken, it drops what it holds.
        world.setBlock(0, 64, 0, Blocks2.air);
        assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof EntityItem && ((EntityItem) e).getStack().getItem() == Items.goldIngot));
    }

    @Test
    void flintAndSteelInsideAnObsidianFrameLightsAPortal() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-3, -3, 3, 3);
        // A frame 4 wide and 5 high along x, its inside 2 by 3.
        for (int x = -1; x <= 2; ++x) {
            world.setBlock(x, 64, 0, Blocks2.obsidian);
            world.setBlock(x, 68, 0, Blocks2.obsidian);
        }
        for (int y = 65; y <= 67; ++y) {
            world.setBlock(-1, y, 0, Blocks2.obsidian);
            world.setBlock(2, y, 0, Blocks2.obsidian);
        }
        PlayerMP player = new PlayerMP(world, new com.mojang.authlib.GameProfile(null, "Player"));
        player.capabilities.allowEdit = true;
        ItemStack2 flint = new ItemStack2(Items.flintAndSteel);
        // Side 1 is the top of the frame's bottom block at x 0, so the click targets the inside
        // block above it. The inside spans x 0 to 1 and y 65 to 67, which are the six blocks
        // checked below.
        assertTrue(Items.flintAndSteel.onItemUse(flint, player, world, 0, 64, 0, 1, 0.5F, 1.0F, 0.5F));
        // It wears by one use and stays in the hand.
        assertEquals(1, flint.stackSize);
        assertEquals(1, flint.getItemDamage());
        for (int x = 0; x <= 1; ++x) {
            for (int y = 65; y <= 67; ++y) {
                assertSame(Blocks2.portal, world.getBlock(x, y, 0));
            }
        }
    }

    @Test
    void aDoorIsPlacedWithBothHalvesAndRedstoneAsTheWire() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        PlayerMP player = new PlayerMP(world, new com.mojang.authlib.GameProfile(null, "Player"));
        player.capabilities.allowEdit = true;
        player.rotationYaw = 90.0F;
        // Yaw 90 and a click on the top of the floor block at y 63 put the lower half at y 64 and
        // the upper half at 65. The upper half's metadata is the lower's with 8 added: 1 and 9.
        assertTrue(Items.woodenDoor.onItemUse(new ItemStack2(Items.woodenDoor), player, world, 0, 63, 0, 1, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks2.woodenDoor, world.getBlock(0, 64, 0));
        assertSame(Blocks2.woodenDoor, world.getBlock(0, 65, 0));
        assertEquals(1, world.getBlockMetadata(0, 64, 0));
        assertEquals(9, world.getBlockMetadata(0, 65, 0));
        // Redstone places the wire its tripwire hooks read, which drops it again.
        assertTrue(Items.redstone.onItemUse(new ItemStack2(Items.redstone), player, world, 1, 63, 0, 1, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks2.tripwire, world.getBlock(1, 64, 0));
        // With metadata 0, the wire's drop is the redstone item itself.
        assertSame(Items.redstone, Blocks2.tripwire.getItemDropped(0, new Random(), 0));
    }

    @Test
    void aDoorLosingItsUpperHalfGoesWholeAndLeavesTheDoorItem() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        PlayerMP player = new PlayerMP(world, new com.mojang.authlib.GameProfile(null, "Player"));
        player.capabilities.allowEdit = true;
        assertTrue(Items.woodenDoor.onItemUse(new ItemStack2(Items.woodenDoor), player, world, 0, 63, 0, 1, 0.5F, 1.0F, 0.5F));
        // Removing the upper half takes the lower half with it. The box search below must find a
        // single door item, not one for each half.
        world.setBlockToAir(0, 65, 0);
        assertSame(Blocks2.air, world.getBlock(0, 64, 0));
        java.util.List<?> drops = world.getEntitiesWithinAABB(EntityItem.class, AxisAlignedBB.getBoundingBox(-2, 60, -2, 2, 70, 2));
        assertEquals(1, drops.size());
        assertSame(Items.woodenDoor, ((EntityItem) drops.get(0)).getItem().getItem());
    }

    @Test
    void aLeverLosingItsWallDropsOnceAndIsGone() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        world.setBlock(0, 64, 0, Blocks2.stone);
        // Facing 1: the lever hangs on the wall's face toward +x.
        world.setBlock(1, 64, 0, Blocks2.lever, 1, 3);
        // The stone is the lever's only support. Removing it must clear the lever and leave
        // exactly one item, counted in a box that reaches x 3.
        world.setBlockToAir(0, 64, 0);
        assertSame(Blocks2.air, world.getBlock(1, 64, 0));
        assertEquals(1, world.getEntitiesWithinAABB(EntityItem.class, AxisAlignedBB.getBoundingBox(-2, 60, -2, 3, 70, 2)).size());
    }

    @Test
    void sugarCaneGrowsOnlyBesideWater() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-8, -8, 8, 8);
        // Along every z there is a water column at x 0 with dirt beside it at x 1, and more dirt
        // at x 3 with no water next to it.
        for (int z = -8; z <= 8; ++z) {
            world.setBlock(0, 63, z, Blocks2.water);
            world.setBlock(1, 63, z, Blocks2.dirt);
            world.setBlock(3, 63, z, Blocks2.dirt);
        }
        // The fixed seed 3 makes the placements repeatable. Every cane found at y 64 must stand at
        // x 1.
        new DeadBushFeature().generate(world, new Random(3L), 0, 64, 0);
        int canes = 0;
        for (int x = -8; x <= 8; ++x) {
            for (int z = -8; z <= 8; ++z) {
                if (world.getBlock(x, 64, z) == Blocks2.reeds) {
                    ++canes;
                    assertEquals(1, x, "cane at " + x + " is not on the ground beside the water");
                }
            }
        }
        assertTrue(canes > 0);
        // Dirt at x 3 is refused as a cane spot, which is why none grew there.
        assertFalse(Blocks2.reeds.canPlaceBlockAt(world, 3, 64, 0));
    }
}
