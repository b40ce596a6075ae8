/*
 * Builds the hut into whichever part of the world the given box covers, working in the piece's own
 * local coordinates. It drops the piece to the ground, then fills planks, logs, fences, windows
 * and roof stairs, and extends the corner logs downwards. The witch flag is saved and loaded with
 * the piece, so the witch is spawned at most once, by the call whose box holds her spot.
 */
package unnamed;

import java.util.Random;

/**
 * A witch's hut on stilts in a swamp, 7 by 5 by 9: a plank hut on four log legs with a porch,
 * a crafting table and a flower pot, and a witch inside.
 */
public class SwampHut extends Piece {
    /**
     * Set once the witch has been spawned, so that a later call for another box does not spawn a
     * second one.
     */
    private boolean hasWitch;

    public SwampHut() {
    }

    public SwampHut(Random random, int x, int z) {
        // 64 is the base height passed to the piece.
        super(random, x, 64, z, 7, 5, 9);
    }

    @Override
    protected void writeToNBT(NBTTagCompound tag) {
        super.writeToNBT(tag);
        tag.setBoolean("Witch", this.hasWitch);
    }

    @Override
    protected void readFromNBT(NBTTagCompound tag) {
        super.readFromNBT(tag);
        this.hasWitch = tag.getBoolean("Witch");
    }

    @Override
    public boolean addComponentParts(World world, Random random, BoundingBox box) {
        // When the piece cannot be placed on the ground, nothing is built and false is returned.
        if (!this.moveToGround(world, box, 0)) {
            return false;
        }

        // Spruce planks (metadata 1) for floor, roof, porch and walls.
        this.fillWithBlock(world, box, 1, 1, 1, 5, 1, 7, Blocks2.planks, 1, Blocks2.planks, 1, false);
        this.fillWithBlock(world, box, 1, 4, 2, 5, 4, 7, Blocks2.planks, 1, Blocks2.planks, 1, false);
        // The porch floor lies one row in front of the hut (z 0), three blocks wide.
        this.fillWithBlock(world, box, 2, 1, 0, 4, 1, 0, Blocks2.planks, 1, Blocks2.planks, 1, false);
        this.fillWithBlock(world, box, 2, 2, 2, 3, 3, 2, Blocks2.planks, 1, Blocks2.planks, 1, false);
        this.fillWithBlock(world, box, 1, 2, 3, 1, 3, 6, Blocks2.planks, 1, Blocks2.planks, 1, false);
        this.fillWithBlock(world, box, 5, 2, 3, 5, 3, 6, Blocks2.planks, 1, Blocks2.planks, 1, false);
        this.fillWithBlock(world, box, 2, 2, 7, 4, 3, 7, Blocks2.planks, 1, Blocks2.planks, 1, false);

        // Log corners reaching down to the ground.
        this.fillWithBlock(world, box, 1, 0, 2, 1, 3, 2, Blocks2.log, Blocks2.log, false);
        this.fillWithBlock(world, box, 5, 0, 2, 5, 3, 2, Blocks2.log, Blocks2.log, false);
        this.fillWithBlock(world, box, 1, 0, 7, 1, 3, 7, Blocks2.log, Blocks2.log, false);
        this.fillWithBlock(world, box, 5, 0, 7, 5, 3, 7, Blocks2.log, Blocks2.log, false);

        this.placeBlock(world, Blocks2.fence, 0, 2, 3, 2, box);
        this.placeBlock(world, Blocks2.fence, 0, 3, 3, 7, box);
        // Clearing these blocks leaves window openings in the side walls at head height.
        this.placeBlock(world, Blocks2.air, 0, 1, 3, 4, box);
        this.placeBlock(world, Blocks2.air, 0, 5, 3, 4, box);
        this.placeBlock(world, Blocks2.air, 0, 5, 3, 5, box);
        this.placeBlock(world, Blocks2.flowerPot, 7, 1, 3, 5, box);
        this.placeBlock(world, Blocks2.craftingTable, 0, 3, 2, 6, box);
        this.placeBlock(world, Blocks2.fence, 0, 1, 2, 1, box);
        this.placeBlock(world, Blocks2.fence, 0, 5, 2, 1, box);

        // The roof edge of stairs all round.
        int front = this.getRandomBlock(Blocks2.oakStairs, 3);
        int left = this.getRandomBlock(Blocks2.oakStairs, 1);
        int right = this.getRandomBlock(Blocks2.oakStairs, 0);
        int back = this.getRandomBlock(Blocks2.oakStairs, 2);
        this.fillWithBlock(world, box, 0, 4, 1, 6, 4, 1, Blocks2.oakStairs, front, Blocks2.oakStairs, front, false);
        this.fillWithBlock(world, box, 0, 4, 2, 0, 4, 7, Blocks2.oakStairs, right, Blocks2.oakStairs, right, false);
        this.fillWithBlock(world, box, 6, 4, 2, 6, 4, 7, Blocks2.oakStairs, left, Blocks2.oakStairs, left, false);
        this.fillWithBlock(world, box, 0, 4, 8, 6, 4, 8, Blocks2.oakStairs, back, Blocks2.oakStairs, back, false);

        // The loops visit z 2 and 7 and x 1 and 5, the four log corners, and extend each one
        // downwards from just below the piece.
        for (int z = 2; z <= 7; z += 5) {
            for (int x = 1; x <= 5; x += 4) {
                this.fillDownwards(world, Blocks2.log, 0, x, -1, z, box);
            }
        }

        if (!this.hasWitch) {
            // Local spot (2, 2, 5) is inside the hut, one block above the floor, converted here to
            // world coordinates.
            int x = this.getWorldX(2, 5);
            int y = this.getWorldY(2);
            int z = this.getWorldZ(2, 5);

            // The witch spawns only when her spot lies inside the current box; otherwise a later
            // call whose box covers it spawns her.
            if (box.isInside(x, y, z)) {
                this.hasWitch = true;
                EntityWitch witch = new EntityWitch(world);
                // Adding 0.5 centres her on the block.
                witch.setLocationAndAngles(x + 0.5D, y, z + 0.5D, 0.0F, 0.0F);
                world.spawnEntityInWorld(witch);
            }
        }

        return true;
    }
}
