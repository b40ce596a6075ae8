/*
 * Turns some ocean cells of a parent layer's grid into land and copies every other cell through.
 * It asks the parent for a region one cell wider on each side, so each output cell can read its
 * four direct neighbours.
 */
package unnamed;

public class IslandSmoothLayer extends Layer {
    public IslandSmoothLayer(long l, Layer parent) {
        super(l);
        this.parent = parent;
    }

    @Override
    public int[] getInts(int x, int z, int sizeX, int sizeZ) {
        int startX = x - 1;
        int startZ = z - 1;
        int paddedSizeX = sizeX + 2;
        int paddedSizeZ = sizeZ + 2;
        // Requesting from (x-1, z-1) with size (sizeX+2) by (sizeZ+2) gives every output cell a
        // full border; a 4x4 request reads a 6x6 parent grid.
        int[] parentValues = this.parent.getInts(startX, startZ, paddedSizeX, paddedSizeZ);
        int[] result = IntArrays.allocate(sizeX * sizeZ);

        for(int row = 0; row < sizeZ; ++row) {
            for(int column = 0; column < sizeX; ++column) {
                // Output cell (column, row) sits at padded (column+1, row+1), stored row-major
                // with stride sizeX+2; with sizeX 4, cell (0, 0) reads north 1, west 6, center 7,
                // east 8, south 13.
                int north = parentValues[column + 1 + (row + 1 - 1) * (sizeX + 2)];
                int east = parentValues[column + 1 + 1 + (row + 1) * (sizeX + 2)];
                int west = parentValues[column + 1 - 1 + (row + 1) * (sizeX + 2)];
                int south = parentValues[column + 1 + (row + 1 + 1) * (sizeX + 2)];
                int center = parentValues[column + 1 + (row + 1) * paddedSizeX];
                // Diagonals are not counted, so the count runs 0 to 4 and the test below needs all
                // 4.
                int numberOfOceans = 0;
                if (north == 0) {
                    ++numberOfOceans;
                }

                if (east == 0) {
                    ++numberOfOceans;
                }

                if (west == 0) {
                    ++numberOfOceans;
                }

                if (south == 0) {
                    ++numberOfOceans;
                }

                // an ocean cell with ocean on all four sides
                if (center == 0 && numberOfOceans > 3) {
                    // One in two becomes an island of land (1). Every other cell, including land,
                    // copies the parent's value unchanged.
                    this.setChunkSeed((long)(column + x), (long)(row + z));
                    result[column + row * sizeX] = this.nextInt(2) == 0 ? 1 : Biome.ocean.biomeId;
                } else {
                    result[column + row * sizeX] = center;
                }
            }
        }

        return result;
    }
}
