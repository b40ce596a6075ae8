package unnamed;

import java.util.Random;

/** Two-dimensional simplex noise over a seeded permutation, with a random origin. */
public class SimplexNoise {
    private static final int[][] GRADIENTS = {{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1},
            {1, 0, -1}, {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}};
    /**
     * SKEW is (sqrt(3) - 1) / 2, about 0.366, and maps the point onto the square grid. UNSKEW is
     * (3 - sqrt(3)) / 6, about 0.211, and maps it back.
     */
    private static final double SKEW = 0.5D * (Math.sqrt(3.0D) - 1.0D);
    private static final double UNSKEW = (3.0D - Math.sqrt(3.0D)) / 6.0D;
    private final int[] permutations;
    public double xCoord;
    public double yCoord;

    public SimplexNoise(Random random) {
        this.xCoord = random.nextDouble() * 256.0D;
        this.yCoord = random.nextDouble() * 256.0D;
        // A third draw is discarded before the shuffle. Removing it would change every permutation
        // made from the same seed.
        random.nextDouble();
        this.permutations = ImprovedNoise.shuffled(random);
    }

    private static int fastFloor(double value) {
        // A cast truncates towards zero, so a negative non-integer needs one taken off: -1.5 gives
        // -2.
        return value > 0.0D ? (int) value : (int) value - 1;
    }

    private double corner(int gi, double x, double y) {
        // A corner adds to the sum only within a radius of sqrt(0.5) of the point; farther away
        // its share is 0.
        double t = 0.5D - x * x - y * y;
        if (t < 0.0D) {
            return 0.0D;
        }
        t *= t;
        int[] g = GRADIENTS[gi];
        return t * t * ((double) g[0] * x + (double) g[1] * y);
    }

    /** The noise at (x, y) (without this instance's origin), within about -1..1. */
    public double noise(double x, double y) {
        double s = (x + y) * SKEW;
        int i = fastFloor(x + s);
        int j = fastFloor(y + s);
        double t = (double) (i + j) * UNSKEW;
        double x0 = x - ((double) i - t);
        double y0 = y - ((double) j - t);
        // This picks the triangle of the cell the point lies in. When x0 > y0 the middle corner
        // steps in x, otherwise in y.
        int i1 = x0 > y0 ? 1 : 0;
        int j1 = x0 > y0 ? 0 : 1;
        double x1 = x0 - (double) i1 + UNSKEW;
        double y1 = y0 - (double) j1 + UNSKEW;
        double x2 = x0 - 1.0D + 2.0D * UNSKEW;
        double y2 = y0 - 1.0D + 2.0D * UNSKEW;
        // The lookups below reach index 511 (255 + 1 + 255), so the permutation table needs at
        // least 512 entries.
        int ii = i & 255;
        int jj = j & 255;
        int[] p = this.permutations;
        // % 12 picks one of the twelve gradients.
        double n0 = this.corner(p[ii + p[jj]] % 12, x0, y0);
        double n1 = this.corner(p[ii + i1 + p[jj + j1]] % 12, x1, y1);
        double n2 = this.corner(p[ii + 1 + p[jj + 1]] % 12, x2, y2);
        return 70.0D * (n0 + n1 + n2);
    }

    /**
     * Adds noise over a sizeX by sizeZ grid into `buffer` (entry i*sizeZ + k for column i, row k),
     * sampled at (x + i) * scaleX, (z + k) * scaleZ from this instance's origin, times `amplitude`.
     */
    public void fillBlock(double[] buffer, double x, double z, int sizeX, int sizeZ, double scaleX, double scaleZ, double amplitude) {
        int index = 0;
        for (int i = 0; i < sizeX; ++i) {
            // The origin is added after scaling, so it shifts the sample in noise space, not in
            // grid units.
            double px = (x + (double) i) * scaleX + this.xCoord;
            for (int k = 0; k < sizeZ; ++k) {
                double pz = (z + (double) k) * scaleZ + this.yCoord;
                buffer[index++] += this.noise(px, pz) * amplitude;
            }
        }
    }
}
