/*
 * Maps each nonzero parent cell to 4, 3 or 1 at random and keeps zero cells at zero, seeding by
 * world position so a given cell always gets the same result.
 */
package unnamed;

public class IslandLayer extends Layer {
    public IslandLayer(long ln, Layer lr) {
        super(ln);
        this.parent = lr;
    }

    @Override
    public int[] getInts(int i1, int i2, int i3, int i4) {
        // The parent area has a one-cell border, so output (l, k) reads parent (l+1, k+1) with row
        // stride offset3.
        int offset1 = i1 - 1;
        int offset2 = i2 - 1;
        int offset3 = i3 + 2;
        int offset4 = i4 + 2;

        int[] parent = this.parent.getInts(offset1, offset2, offset3, offset4);

        int[] data = IntArrays.allocate(i3 * i4);

        for (int k = 0; k < i4; k++) {
            for (int l = 0; l < i3; l++) {
                int center = parent[(l + 1) + (k + 1) * offset3];
                this.setChunkSeed((long) (l + i1), (long) (k + i2));

                if (center == 0) {
                    data[l + k * i3] = 0;
                } else {
                    int rand = this.nextInt(6);
                    // nextInt(6) gives 4 for 0, 3 for 1, and 1 for 2 to 5.
                    data[l + k * i3] = rand == 0 ? 4 : (rand <= 1 ? 3 : 1);
                }
            }
        }

        return data;
    }
}
