/*
 * Checks the global block and item tables: that each listed class has an instance reachable both
 * by numeric id and by name, that a block's item shares its id, how unknown ids and names resolve,
 * and that a creative tab lists its items and shows its icon.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The block and item tables built at start. */
class BlocksItemsTableTest {
    @Test
    void everyFirstCommitBlockClassHasAnIdAndAName() {
        List<Class<?>> classes = Arrays.<Class<?>>asList(GrassBlock.class, PistonBaseBlock.class, PistonHeadBlock2.class,
            PistonBlock.class, PortalBlock.class, FireBlock2.class, StairsBlockWrapper.class, CobbleWallBlock.class,
            ConnectedPaneBlock.class, ConnectedSideBlock.class, EnchantingTableBlock.class, FenceBlock.class, FireBiome.class,
            ForestBiomeDecor.class, IconBlock.class, PoweredTileBlock.class, PumpkinBlock.class, QuartzBlock.class,
            RedstoneWire.class, SimpleWorldProvider.class, TickingBlock.class, BlockWood.class, BeaconBlock.class,
            CropBlock.class, ShrubBlock.class, BlockPistonMoving.class, ConstantFeature.class, WoodTypeGenerator.class);
        for (Class<?> c : classes) {
            Block found = null;
            // Scans the whole table; if several blocks are instances of the class, the last one
            // found is the one checked.
            for (Block block : Blocks2.all()) {
                if (c.isInstance(block)) {
                    found = block;
                }
            }
            assertNotNull(found, c.getSimpleName() + " is not in the block table");
            int id = Block.getIdFromBlock(found);
            assertSame(found, Block.getBlockById(id));
            // The registry name is taken as the unlocalized name without its leading "tile."
            // prefix, so the two must agree.
            assertSame(found, Block.getBlockFromName(found.getUnlocalizedName().substring("tile.".length())));
        }
    }

    @Test
    void eachBlockHasItsItemUnderTheSameId() {
        Item item = Item.getItemFromBlock(Blocks2.pistonBase);
        assertTrue(item instanceof InteractableBlock);
        assertSame(Blocks2.pistonBase, Block.getBlockFromItem(item));
        assertEquals(Block.getIdFromBlock(Blocks2.pistonBase), Item.getIdFromItem(item));
        assertTrue(Item.itemRegistry.contains(Items.bow));
    }

    @Test
    void unknownIdsAndNamesGiveAirOrNothing() {
        // An unknown block id falls back to air, while an unknown name or item id gives null; a
        // numeric string is read as a block id, so "1" gives stone.
        assertSame(Blocks2.air, Block.getBlockById(4000));
        assertNull(Block.getBlockFromName("no_such_block"));
        assertSame(Blocks2.stone, Block.getBlockFromName("1"));
        assertNull(Item.getItemById(31999));
    }

    @Test
    void creativeTabsListTheirItems() {
        // A raw list, since addItems takes an untyped List; each entry is cast to ItemStack2
        // below.
        List list = new java.util.ArrayList();
        ItemRegistry.combat.addItems(list);
        boolean bow = false;
        for (Object o : list) {
            bow |= ((ItemStack2) o).getItem() == Items.bow;
        }
        assertTrue(bow);
        assertSame(Items.goldenSword, ItemRegistry.combat.getIconItemStack().getItem());
    }
}
