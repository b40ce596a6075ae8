package unnamed;

import java.util.Random;

/**
 * One octave of gradient (Perlin) noise over a seeded permutation of 0..255, with a random
 * origin so that each instance gives a different field.
 */
public class ImprovedNoise extends NoiseGenerator {
    private final int[] permutations;
    public double xCoord;
    public double yCoord;
    public double zCoord;

    public ImprovedNoise(Random random) {
        // A random origin in 0..256 on each axis, so differently seeded instances sample different
        // regions.
        this.xCoord = random.nextDouble() * 256.0D;
        this.yCoord = random.nextDouble() * 256.0D;
        this.zCoord = random.nextDouble() * 256.0D;
        this.permutations = shuffled(random);
    }

    /** 0..255 in an order drawn from random, twice over (512 entries, so p[i + 1] needs no wrap). */
    static int[] shuffled(Random random) {
        int[] p = new int[512];
        for (int i = 0; i < 256; ++i) {
            p[i] = i;
        }
        for (int i = 0; i < 256; ++i) {
            // j lies in i..255: a Fisher-Yates shuffle, every order equally likely.
            int j = random.nextInt(256 - i) + i;
            int t = p[i];
            p[i] = p[j];
            p[j] = t;
            // The second half mirrors the first, so indexes up to 511 read the same values.
            p[i + 256] = p[i];
        }
        return p;
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    private static double fade(double t) {
        // 6t^5 - 15t^4 + 10t^3: 0 at 0 and 1 at 1 with flat slope at both ends; fade(0.5) = 0.5.
        return t * t * t * (t * (t * 6.0D - 15.0D) + 10.0D);
    }

    /** The dot product of (x,y,z) with one of 12 edge gradients picked by the hash. */
    private static double grad(int hash, double x, double y, double z) {
        int h = hash & 15;
        double u = h < 8 ? x : y;
        // Cases 12 and 14 reuse x, so the 16 hash values cover the 12 edge gradients.
        double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }

    /** The noise at a point, roughly within -1..1. */
    public double noise(double x, double y, double z) {
        x += this.xCoord;
        y += this.yCoord;
        z += this.zCoord;
        int fx = MathHelper.floor(x);
        int fy = MathHelper.floor(y);
        int fz = MathHelper.floor(z);
        // Wraps to 0..255 even for negative cells: floor(-0.5) = -1, and -1 & 255 = 255.
        int X = fx & 255;
        int Y = fy & 255;
        int Z = fz & 255;
        // From here x, y and z are the offsets 0..1 inside the cell.
        x -= fx;
        y -= fy;
        z -= fz;
        double u = fade(x);
        double v = fade(y);
        double w = fade(z);
        int[] p = this.permutations;
        // A is at most 255 + 255 = 510, so p[A + 1] is at most p[511] and stays in the array.
        int A = p[X] + Y, AA = p[A] + Z, AB = p[A + 1] + Z;
        int B = p[X + 1] + Y, BA = p[B] + Z, BB = p[B + 1] + Z;
        return lerp(w,
                lerp(v, lerp(u, grad(p[AA], x, y, z), grad(p[BA], x - 1, y, z)),
                        lerp(u, grad(p[AB], x, y - 1, z), grad(p[BB], x - 1, y - 1, z))),
                lerp(v, lerp(u, grad(p[AA + 1], x, y, z - 1), grad(p[BA + 1], x - 1, y, z - 1)),
                        lerp(u, grad(p[AB + 1], x, y - 1, z - 1), grad(p[BB + 1], x - 1, y - 1, z - 1))));
    }

    /**
     * Adds this octave over a grid into `noise`: entry (i*sizeZ + k)*sizeY + j gets the noise at
     * (x + i*scaleX, y + j*scaleY, z + k*scaleZ) divided by `amplitude` (so the coarse, low
     * frequency octaves weigh most).
     */
    public void generate(double[] noise, double x, double y, double z, int sizeX, int sizeY, int sizeZ, double scaleX, double scaleY, double scaleZ, double amplitude) {
        // Divides once; an amplitude of zero gives infinite weight.
        double weight = 1.0D / amplitude;
        int index = 0;
        for (int i = 0; i < sizeX; ++i) {
            double px = x + (double) i * scaleX;
            for (int k = 0; k < sizeZ; ++k) {
                double pz = z + (double) k * scaleZ;
                for (int j = 0; j < sizeY; ++j) {
                    double py = y + (double) j * scaleY;
                    // Adds rather than assigns, so the caller zeroes the array before the first
                    // octave; it needs sizeX*sizeY*sizeZ entries.
                    noise[index++] += this.noise(px, py, pz) * weight;
                }
            }
        }
    }
}
