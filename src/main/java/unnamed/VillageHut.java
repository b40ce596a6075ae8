package unnamed;

import java.util.List;
import java.util.Random;

/**
 * A small village house, 4 by 6 by 5: cobblestone floor, log corners, plank walls with a window
 * on each side, a door towards the road, sometimes a table, and one villager.
 */
public class VillageHut extends StructurePieceBase {
    /** A tall hut has its log roof one block higher. */
    private boolean tall;
    /** 0 for no table, else the x where the table stands. */
    private int tablePosition;

    public VillageHut() {
    }

    public VillageHut(StructureStart start, int type, Random random, BoundingBox box, int facing) {
        super(start, type);
        this.orientation = facing;
        this.boundingBox = box;
        this.tall = random.nextBoolean();
        // 0, 1 or 2: 0 places no table, 1 or 2 is the table's x.
        this.tablePosition = random.nextInt(3);
    }

    /** A hut at (x, y, z) facing the given way, or null when it would go too deep or meet another piece. */
    public static VillageHut createPiece(StructureStart start, List pieces, Random random, int x, int y, int z, int facing, int type) {
        // A 4 by 6 by 5 box from the given corner, turned to face the given way.
        BoundingBox box = BoundingBox.createBox(x, y, z, 0, 0, 0, 4, 6, 5, facing);
        return isLargeEnough(box) && ChildPiece.findIntersecting(pieces, box) == null ? new VillageHut(start, type, random, box, facing) : null;
    }

    @Override
    protected void writeToNBT(NBTTagCompound tag) {
        super.writeToNBT(tag);
        // The keys must match readFromNBT, or a saved hut loads with another table or roof.
        tag.setInteger("T", this.tablePosition);
        tag.setBoolean("C", this.tall);
    }

    @Override
    protected void readFromNBT(NBTTagCompound tag) {
        super.readFromNBT(tag);
        this.tablePosition = tag.getInteger("T");
        this.tall = tag.getBoolean("C");
    }

    @Override
    public boolean addComponentParts(World world, Random random, BoundingBox box) {
        // A negative horizontalPos means the ground level is not yet known; it is found once and
        // then kept.
        if (this.horizontalPos < 0) {
            this.horizontalPos = this.getAverageGroundLevel(world, box);

            if (this.horizontalPos < 0) {
                // No ground level found in box: nothing is placed and horizontalPos stays
                // negative, so a later call tries again.
                return true;
            }

            // Moves the box so its bottom sits at ground level: minY 64, maxY 69 and ground 70
            // shift it by 6, to minY 70.
            this.boundingBox.offset(0, this.horizontalPos - this.boundingBox.maxY + 6 - 1, 0);
        }

        // Clears the inside first so terrain in the box does not remain within the walls.
        this.fillWithBlock(world, box, 1, 1, 1, 3, 5, 4, Blocks2.air, Blocks2.air, false);
        this.fillWithBlock(world, box, 0, 0, 0, 3, 0, 4, Blocks2.cobblestone, Blocks2.cobblestone, false);
        this.fillWithBlock(world, box, 1, 0, 1, 2, 0, 3, Blocks2.dirt, Blocks2.dirt, false);
        // When tall is set the log roof is at y 4, otherwise at y 5.
        int roof = this.tall ? 4 : 5;
        this.fillWithBlock(world, box, 1, roof, 1, 2, roof, 3, Blocks2.log, Blocks2.log, false);

        // The log ring that carries the roof.
        this.placeBlock(world, Blocks2.log, 0, 1, 4, 0, box);
        this.placeBlock(world, Blocks2.log, 0, 2, 4, 0, box);
        this.placeBlock(world, Blocks2.log, 0, 1, 4, 4, box);
        this.placeBlock(world, Blocks2.log, 0, 2, 4, 4, box);
        this.placeBlock(world, Blocks2.log, 0, 0, 4, 1, box);
        this.placeBlock(world, Blocks2.log, 0, 0, 4, 2, box);
        this.placeBlock(world, Blocks2.log, 0, 0, 4, 3, box);
        this.placeBlock(world, Blocks2.log, 0, 3, 4, 1, box);
        this.placeBlock(world, Blocks2.log, 0, 3, 4, 2, box);
        this.placeBlock(world, Blocks2.log, 0, 3, 4, 3, box);

        // Log corner posts and plank walls.
        this.fillWithBlock(world, box, 0, 1, 0, 0, 3, 0, Blocks2.log, Blocks2.log, false);
        this.fillWithBlock(world, box, 3, 1, 0, 3, 3, 0, Blocks2.log, Blocks2.log, false);
        this.fillWithBlock(world, box, 0, 1, 4, 0, 3, 4, Blocks2.log, Blocks2.log, false);
        this.fillWithBlock(world, box, 3, 1, 4, 3, 3, 4, Blocks2.log, Blocks2.log, false);
        this.fillWithBlock(world, box, 0, 1, 1, 0, 3, 3, Blocks2.planks, Blocks2.planks, false);
        this.fillWithBlock(world, box, 3, 1, 1, 3, 3, 3, Blocks2.planks, Blocks2.planks, false);
        this.fillWithBlock(world, box, 1, 1, 0, 2, 3, 0, Blocks2.planks, Blocks2.planks, false);
        this.fillWithBlock(world, box, 1, 1, 4, 2, 3, 4, Blocks2.planks, Blocks2.planks, false);
        this.placeBlock(world, Blocks2.glassPane, 0, 0, 2, 2, box);
        this.placeBlock(world, Blocks2.glassPane, 0, 3, 2, 2, box);

        if (this.tablePosition > 0) {
            // The table is a fence post at z 3.
            this.placeBlock(world, Blocks2.fence, 0, this.tablePosition, 1, 3, box);
        }

        // The door, with a step in front of it where the ground drops away.
        this.placeBlock(world, Blocks2.air, 0, 1, 1, 0, box);
        // The doorway is cleared before the door goes in.
        this.placeBlock(world, Blocks2.air, 0, 1, 2, 0, box);
        int doorMeta = this.getRandomBlock(Blocks2.woodenDoor, 1);
        this.placeBlock(world, Blocks2.woodenDoor, doorMeta, 1, 1, 0, box);
        // Metadata 8 marks the upper half, the bit VillageCollection skips when it counts doors.
        this.placeBlock(world, Blocks2.woodenDoor, 8, 1, 2, 0, box);

        // The step goes only in front of the door, at z -1 outside the floor, where that spot is
        // air but the one below is not.
        if (this.getBlockAt(world, 1, 0, -1, box).getMaterial() == Material.air && this.getBlockAt(world, 1, -1, -1, box).getMaterial() != Material.air) {
            this.placeBlock(world, Blocks2.stoneStairs, this.getRandomBlock(Blocks2.stoneStairs, 3), 1, 0, -1, box);
        }

        // Over the whole 4 by 5 footprint: clear above the hut and fill cobblestone downward
        // beneath the floor.
        for (int z = 0; z < 5; ++z) {
            for (int x = 0; x < 4; ++x) {
                this.clearUpwards(world, x, 6, z, box);
                this.fillDownwards(world, Blocks2.cobblestone, 0, x, -1, z, box);
            }
        }

        this.spawnVillagers(world, box, 1, 1, 2, 1);
        return true;
    }
}
