/*
 * Places a dispenser holding three sticks beside a lever on a test floor, runs the pending block
 * updates, and checks that the slot lost one stick and that one item entity appeared.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** A dispenser switched on by a lever hands one item to its dispense behaviour. */
class BlocksItemsDispenserTest {
    @Test
    void aPoweredDispenserDropsOneItemOutOfItsFront() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        world.setBlock(0, 64, 0, Blocks2.dispenser, 1, 3);
        DispenserBlockEntity dispenser = (DispenserBlockEntity) world.getTileEntity(0, 64, 0);
        dispenser.setInventorySlotContents(0, new ItemStack2(Items.stick, 3));
        world.setBlock(1, 64, 0, Blocks2.lever, 8 | 1, 3);
        world.tickUpdates(true);
        assertEquals(2, dispenser.getStackInSlot(0).stackSize);
        int items = 0;
        for (Object o : world.loadedEntityList) {
            // Each item entity above y 64.5 adds one; any other entity in the loaded list adds
            // nothing.
            items += o instanceof EntityItem && ((EntityItem) o).posY > 64.5D ? 1 : 0;
        }
        assertEquals(1, items);
    }
}
