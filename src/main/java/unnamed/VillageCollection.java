package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The villages of a world. Villagers report where they are; the doors found around those spots
 * join the nearest village that reaches them or start a new one. Villages whose doors are all
 * gone are dropped.
 */
public class VillageCollection {
    private final World world;
    private final List<Search> villages = new ArrayList<Search>();
    private final List<BlockPos> villagerPositions = new ArrayList<BlockPos>();
    private int tickCounter;

    public VillageCollection(World world) {
        this.world = world;
    }

    /** A villager stands here; the doors around the spot are looked for on a later tick. */
    public void addVillagerPosition(int x, int y, int z) {
        // The size check comes before the add, so up to 65 positions wait; further reports are
        // dropped until tick takes some off.
        if (this.villagerPositions.size() > 64) {
            return;
        }
        // A position already waiting is not added again.
        for (BlockPos pos : this.villagerPositions) {
            if (pos.x == x && pos.y == y && pos.z == z) {
                return;
            }
        }
        this.villagerPositions.add(new BlockPos(x, y, z));
    }

    public void tick() {
        ++this.tickCounter;
        // Villages are ticked first, and those then reporting isAnnihilated are removed in the
        // same tick.
        for (Search village : this.villages) {
            village.tick(this.tickCounter);
        }
        Iterator<Search> it = this.villages.iterator();
        while (it.hasNext()) {
            if (it.next().isAnnihilated()) {
                it.remove();
            }
        }
        // One position per tick, oldest first; each scan reads 32 by 8 by 32 = 8192 blocks.
        if (!this.villagerPositions.isEmpty()) {
            BlockPos pos = this.villagerPositions.remove(0);
            this.addDoorsAround(pos.x, pos.y, pos.z);
        }
    }

    private void addDoorsAround(int x, int y, int z) {
        for (int dx = -16; dx < 16; ++dx) {
            for (int dy = -4; dy < 4; ++dy) {
                for (int dz = -16; dz < 16; ++dz) {
                    int bx = x + dx;
                    int by = y + dy;
                    int bz = z + dz;
                    // Bit 8 of a door's metadata marks its upper half, so each door is added once,
                    // by its lower block.
                    if (this.world.getBlock(bx, by, bz) == Blocks2.woodenDoor && (this.world.getBlockMetadata(bx, by, bz) & 8) == 0) {
                        this.addDoor(bx, by, bz);
                    }
                }
            }
        }
    }

    private void addDoor(int x, int y, int z) {
        for (Search village : this.villages) {
            // A door already known only has its activity refreshed; it stays in its village even
            // if another lies nearer.
            Candidate known = village.getDoorAt(x, y, z);
            if (known != null) {
                known.lastActivity = this.tickCounter;
                return;
            }
        }
        Candidate door = new Candidate(x, y, z, this.tickCounter);
        Search village = this.findNearest(x, y, z, 32);
        if (village == null) {
            village = new Search(this.world);
            this.villages.add(village);
        }
        village.addDoor(door);
    }

    /**
     * The village whose centre is nearest to the position, among those the position lies within
     * radius of (plus their own radius); null when none.
     */
    public Search findNearest(int x, int y, int z, int radius) {
        Search best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Search village : this.villages) {
            float distance = village.getPos().getDistanceSquared(x, y, z);
            // Compared squared: with radius 32 and a village range of 16 the position must lie
            // within 48 blocks, a squared distance of 2304.
            if (distance < bestDistance) {
                float reach = (float)(radius + village.getRange());
                if (distance <= reach * reach) {
                    best = village;
                    bestDistance = distance;
                }
            }
        }
        return best;
    }

    public List<Search> getVillages() {
        // The live list, not a copy.
        return this.villages;
    }
}
