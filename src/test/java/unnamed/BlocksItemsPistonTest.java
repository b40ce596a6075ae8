/*
 * Checks pistons in a small floored test world. Each test places blocks and a lever or button,
 * runs a few ticks, then reads back the block types and the piston's metadata. The cases are a
 * powered extension, a block that cannot be moved, a sticky piston's retraction and power passed
 * through a solid block, plus an item riding the rising head.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A powered piston in a world pushes the block in front of it. */
class BlocksItemsPistonTest {
    @Test
    void aPoweredPistonPushesTheBlockAboveItUp() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        // The cobblestone goes in before the powered lever and the piston, so it already sits in
        // the piston's path when the piston first sees power.
        world.setBlock(0, 65, 0, Blocks2.cobblestone);
        // A lever on the floor beside the piston, switched on (bit 8), powers it.
        world.setBlock(1, 64, 0, Blocks2.lever, 8 | 5, 2);
        // Facing 1 points up, as the head's expected place at y 65 shows. The piston is placed
        // last, when the lever is already on, and no other update is sent, so the extension relies
        // on this placement.
        world.setBlock(0, 64, 0, Blocks2.pistonBase, 1, 3);
        world.tick(5);
        assertSame(Blocks2.pistonHead, world.getBlock(0, 65, 0));
        assertSame(Blocks2.cobblestone, world.getBlock(0, 66, 0));
        // The facing 1 is kept and 8 is added once the piston is extended, so 1 | 8 = 9; the
        // bedrock test expects plain 1.
        assertEquals(1 | 8, world.getBlockMetadata(0, 64, 0));
    }

    @Test
    void anItemOnThePistonIsLiftedWithTheHeadNotThrown() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        world.setBlock(1, 64, 0, Blocks2.lever, 5, 2);
        world.setBlock(0, 64, 0, Blocks2.pistonBase, 1, 3);
        EntityItem item = new EntityItem(world, 0.5D, 65.0D, 0.5D, new ItemStack2(Blocks2.cobblestone));
        // Sideways drift is zeroed so the item stays over the piston.
        item.motionX = item.motionZ = 0.0D;
        world.spawnEntityInWorld(item);
        // The lever is still off (5 without bit 8), so these ticks only let the item come to rest
        // on the piston's top.
        world.tick(5);
        // The lever switched on: the head comes up under the item.
        world.setBlockMetadataWithNotify(1, 64, 0, 8 | 5, 3);
        // Tracks the peak height over 20 ticks. A head at y 65 has its top at 66, so an item
        // carried up ends near 66, while any peak at 67.5 or above means it was thrown.
        double highest = 0.0D;
        for (int i = 0; i < 20; ++i) {
            world.tick(1);
            highest = Math.max(highest, item.posY);
        }
        assertSame(Blocks2.pistonHead, world.getBlock(0, 65, 0));
        assertTrue(highest < 67.5D, "thrown up to " + highest);
        assertEquals(66.0D, item.posY, 0.2D);
    }

    @Test
    void bedrockInFrontKeepsThePistonIn() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        world.setBlock(0, 65, 0, Blocks2.bedrock);
        world.setBlock(1, 64, 0, Blocks2.lever, 8 | 5, 2);
        world.setBlock(0, 64, 0, Blocks2.pistonBase, 1, 3);
        world.tick(5);
        assertSame(Blocks2.bedrock, world.getBlock(0, 65, 0));
        assertEquals(1, world.getBlockMetadata(0, 64, 0));
    }

    @Test
    void aStickyPistonPullsTheBlockBackWithoutLeavingACopy() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        world.setBlock(0, 65, 0, Blocks2.cobblestone);
        world.setBlock(1, 64, 0, Blocks2.lever, 8 | 5, 2);
        world.setBlock(0, 64, 0, Blocks2.stickyPiston, 1, 3);
        world.tick(5);
        // The lever switched off: the piston retracts and pulls the block down after it.
        world.setBlockMetadataWithNotify(1, 64, 0, 5, 3);
        world.tick(5);
        assertSame(Blocks2.cobblestone, world.getBlock(0, 65, 0));
        assertSame(Blocks2.air, world.getBlock(0, 66, 0));
    }

    @Test
    void aButtonOnAWallPowersAPistonOnTheWallsOtherSide() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-2, -2, 2, 2);
        world.setBlock(0, 64, 0, Blocks2.stone);
        world.setBlock(-1, 64, 0, Blocks2.pistonBase, 1, 3);
        // Facing 1: the button hangs on the wall's face toward +x.
        world.setBlock(1, 64, 0, Blocks2.stoneButton, 1, 3);
        // Pressed directly, with a null player and no click through the world.
        Blocks2.stoneButton.onBlockActivated(world, 1, 64, 0, null, 5, 0.0F, 0.5F, 0.5F);
        world.tick(5);
        assertSame(Blocks2.pistonHead, world.getBlock(-1, 65, 0));
    }
}
