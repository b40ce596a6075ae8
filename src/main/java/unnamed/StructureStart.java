package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The first piece of a village: the well in its middle, 6 by 15 by 6, with a road leaving each
 * side. It carries what the whole village shares: the desert theme (from the biome at the well),
 * the kinds of house still allowed, the village size, and the roads and houses added but not yet
 * asked for their own followers.
 */
public class StructureStart extends StructurePieceBase {
    /** Set when the well stands in a desert: the village is then built of sandstone. */
    public boolean desert;
    /** The village size chosen by the generator; each step allows roads to branch once more. */
    public int size;
    /** The kinds of house (Pieces.Weight) and how many of each may still be built. */
    public List pieceWeights;
    /** Roads added and not yet expanded. */
    public List pendingPieces = new ArrayList();
    /** Houses added and not yet expanded. */
    public List pendingChildren = new ArrayList();
    public BiomeProvider biomeProvider;

    public StructureStart() {
    }

    public StructureStart(BiomeProvider biomeProvider, int type, Random random, int x, int z, List pieceWeights, int size) {
        super(null, type);
        this.biomeProvider = biomeProvider;
        this.pieceWeights = pieceWeights;
        this.size = size;
        this.orientation = random.nextInt(4);
        // The box is 6 by 6 across and 15 blocks high, from y 64 to 78. Its heights are
        // provisional until the well is placed on the ground.
        this.boundingBox = new BoundingBox(x, 64, z, x + 6 - 1, 78, z + 6 - 1);
        Biome biome = biomeProvider.getBiomeGenAt(x, z);
        // The biome is read at the box's corner (x, z).
        this.desert = biome == Biome.desert;
    }

    /** Lays a road from the middle of each side, 4 blocks below the top of the well's box. */
    @Override
    public void generate(ChildPiece start, List pieces, Random random) {
        StructureStart village = (StructureStart) start;
        // Each road starts one block outside a side and one block in from the corner, 4 below the
        // box top (74 before the well is placed). The four calls give orientations 1 (west), 3
        // (east), 2 (north) and 0 (south).
        PieceFactory.generatePath(village, pieces, random, this.boundingBox.minX - 1, this.boundingBox.maxY - 4, this.boundingBox.minZ + 1, 1, this.getFacing());
        PieceFactory.generatePath(village, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.maxY - 4, this.boundingBox.minZ + 1, 3, this.getFacing());
        PieceFactory.generatePath(village, pieces, random, this.boundingBox.minX + 1, this.boundingBox.maxY - 4, this.boundingBox.minZ - 1, 2, this.getFacing());
        PieceFactory.generatePath(village, pieces, random, this.boundingBox.minX + 1, this.boundingBox.maxY - 4, this.boundingBox.maxZ + 1, 0, this.getFacing());
    }

    @Override
    public boolean addComponentParts(World world, Random random, BoundingBox box) {
        // The well is moved to the ground the first time a chunk of it is built.
        if (this.horizontalPos < 0) {
            this.horizontalPos = this.getAverageGroundLevel(world, box);

            // When no ground level is found yet, nothing is built and placement is tried again on
            // a later call.
            if (this.horizontalPos < 0) {
                return true;
            }

            // This shifts the box so its top is 3 above the ground. For example, ground 70 with
            // maxY 78 shifts it by -5, so minY becomes 59 and local y 11 (the gravel) lands on 70.
            this.boundingBox.offset(0, this.horizontalPos - this.boundingBox.maxY + 3, 0);
        }

        // A cobblestone shaft filled with water, open at the top, under a roof on four fence posts.
        this.fillWithBlock(world, box, 1, 0, 1, 4, 12, 4, Blocks2.cobblestone, Blocks2.flowingWater, false);
        // These four air blocks open the 2 by 2 middle of the shaft's top layer.
        this.placeBlock(world, Blocks2.air, 0, 2, 12, 2, box);
        this.placeBlock(world, Blocks2.air, 0, 3, 12, 2, box);
        this.placeBlock(world, Blocks2.air, 0, 2, 12, 3, box);
        this.placeBlock(world, Blocks2.air, 0, 3, 12, 3, box);

        for (int post = 0; post < 4; ++post) {
            // Posts 0 to 3 stand at the corners (1,1), (4,1), (1,4) and (4,4).
            int x = post % 2 == 0 ? 1 : 4;
            int z = post < 2 ? 1 : 4;
            this.placeBlock(world, Blocks2.fence, 0, x, 13, z, box);
            this.placeBlock(world, Blocks2.fence, 0, x, 14, z, box);
        }

        this.fillWithBlock(world, box, 1, 15, 1, 4, 15, 4, Blocks2.cobblestone, Blocks2.cobblestone, false);

        // A ring of gravel round the well, with open air above it.
        for (int z = 0; z <= 5; ++z) {
            for (int x = 0; x <= 5; ++x) {
                if (x == 0 || x == 5 || z == 0 || z == 5) {
                    this.placeBlock(world, Blocks2.gravel, 0, x, 11, z, box);
                    this.clearUpwards(world, x, 12, z, box);
                }
            }
        }

        return true;
    }
}
