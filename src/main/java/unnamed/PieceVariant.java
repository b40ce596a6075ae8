package unnamed;

import java.util.List;
import java.util.Random;

/**
 * The stronghold's pieces: the stones its walls are built from and the choice of the piece that
 * follows another. A stronghold leads down and away from its start until it reaches the limits
 * below, so reset must be called before each new stronghold.
 */
public class PieceVariant {
    /** Stone bricks for walls, mixed with cracked and mossy ones and some hidden silverfish; air inside. */
    public static final BlockSelector yTile = new Stones();
    /** Pieces added since the last reset. */
    private static int placed;
    /**
     * Caps both the depth passed as type and the number of pieces placed.
     */
    private static final int MAX_PIECES = 50;
    /** How far (in blocks, on x or z) a piece may lie from the start. */
    private static final int MAX_DISTANCE = 112;

    /** Starts counting pieces anew for the next stronghold. */
    public static void reset() {
        placed = 0;
    }

    /**
     * Adds the piece that follows at (x, y, z) facing orientation, at depth type + 1, to pieces and
     * to the start's pending list; null (and nothing added) when the stronghold is deep, large or
     * far enough or the piece does not fit.
     */
    public static ChildPiece nextPiece(StartPiece start, List pieces, Random random, int x, int y, int z, int orientation, int type) {
        // Either limit ends growth; placed counts across calls until reset.
        if (type > MAX_PIECES || placed >= MAX_PIECES) {
            return null;
        }

        BoundingBox startBox = start.getBoundingBox();

        // Checked per axis from the start's box corner.
        if (Math.abs(x - startBox.minX) > MAX_DISTANCE || Math.abs(z - startBox.minZ) > MAX_DISTANCE) {
            return null;
        }

        BuildingPiece piece = BuildingPiece.createPiece(pieces, random, x, y, z, orientation, type + 1);

        if (piece != null) {
            // Counted only when a piece was made, so failed tries do not use up the limit.
            ++placed;
            pieces.add(piece);
            start.pending.add(piece);
        }

        return piece;
    }

    /**
     * Each call overwrites block and meta; read them before the next call.
     */
    static class Stones extends BlockSelector {
        @Override
        public void selectBlocks(Random random, int x, int y, int z, boolean wall) {
            if (wall) {
                this.block = Blocks2.stonebrick;
                // One roll: below 0.2 gives meta 2 (20%), below 0.5 meta 1 (30%), below 0.55 a
                // monster egg (5%), the rest meta 0 (45%).
                float roll = random.nextFloat();

                if (roll < 0.2F) {
                    this.meta = 2;
                } else if (roll < 0.5F) {
                    this.meta = 1;
                } else if (roll < 0.55F) {
                    // Monster egg metadata 2 looks like stone brick and hides a silverfish.
                    this.block = Blocks2.monsterEgg;
                    this.meta = 2;
                } else {
                    this.meta = 0;
                }
            } else {
                this.block = Blocks2.air;
                this.meta = 0;
            }
        }
    }
}
