package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Adds the next piece of a village: a house beside a road (generate) or a road leading on from
 * another (generatePath). Pieces stop once the village is deep enough or 112 blocks from its well.
 */
public class PieceFactory {
    private static final int MAX_DISTANCE = 112;

    /**
     * Adds a house at (x, y, z) facing the given way, chosen by weight among the kinds still
     * allowed; null when none fits there.
     */
    public static ChildPiece generate(StructureStart start, List pieces, Random random, int x, int y, int z, int facing, int type) {
        // Houses stop past depth 50.
        if (type > 50) {
            return null;
        }

        // Measured per axis from the start's box corner, not as a true distance.
        if (Math.abs(x - start.getBoundingBox().minX) > MAX_DISTANCE || Math.abs(z - start.getBoundingBox().minZ) > MAX_DISTANCE) {
            return null;
        }

        // The new house sits one level deeper.
        ChildPiece piece = createHouse(start, pieces, random, x, y, z, facing, type + 1);

        if (piece != null) {
            pieces.add(piece);
            start.pendingChildren.add(piece);
        }

        return piece;
    }

    private static ChildPiece createHouse(StructureStart start, List pieces, Random random, int x, int y, int z, int facing, int type) {
        int total = 0;

        for (Object entry : start.pieceWeights) {
            Pieces.Weight weight = (Pieces.Weight) entry;

            if (weight.canSpawnMore()) {
                total += weight.weight;
            }
        }

        // Nothing left to build; this also keeps nextInt from getting 0.
        if (total <= 0) {
            return null;
        }

        // Up to five draws; a kind that does not fit at this spot lets the next draw try again.
        for (int attempt = 0; attempt < 5; ++attempt) {
            // Subtracting weights picks a kind in proportion to its weight: weights 4 and 6 give
            // rolls 0–3 to the first and 4–9 to the second.
            int roll = random.nextInt(total);
            Iterator iterator = start.pieceWeights.iterator();

            while (iterator.hasNext()) {
                Pieces.Weight weight = (Pieces.Weight) iterator.next();

                if (!weight.canSpawnMore()) {
                    continue;
                }

                roll -= weight.weight;

                if (roll < 0) {
                    ChildPiece piece = VillageHut.createPiece(start, pieces, random, x, y, z, facing, type);

                    if (piece != null) {
                        // A kind that reaches its limit leaves the list so later houses skip it.
                        ++weight.built;

                        if (!weight.canSpawnMore()) {
                            iterator.remove();
                        }

                        return piece;
                    }

                    // Ends this draw only; the next attempt rolls again.
                    break;
                }
            }
        }

        return null;
    }

    /** Adds a road starting at (x, y, z) heading the given way; null when none fits or the village is big enough. */
    public static ChildPiece generatePath(StructureStart start, List pieces, Random random, int x, int y, int z, int facing, int type) {
        // Roads stop at a depth of 3 plus the village size.
        if (type > 3 + start.size) {
            return null;
        }

        if (Math.abs(x - start.getBoundingBox().minX) > MAX_DISTANCE || Math.abs(z - start.getBoundingBox().minZ) > MAX_DISTANCE) {
            return null;
        }

        BoundingBox box = ConnectorPiece.findBox(pieces, random, x, y, z, facing);

        // Roads whose box starts at y 10 or lower are not added.
        if (box != null && box.minY > 10) {
            ConnectorPiece road = new ConnectorPiece(start, type, random, box, facing);
            pieces.add(road);
            // Roads go to pendingPieces, houses to pendingChildren.
            start.pendingPieces.add(road);
            return road;
        }

        return null;
    }
}
