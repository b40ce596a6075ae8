/*
 * Sums several octaves of ImprovedNoise into one flat array. The constructor builds one generator
 * per octave from the shared Random. generate walks the octaves and halves a factor that scales
 * both the sample origin and the per-octave scales. Each generator then writes into the same
 * array. generateLayer wraps generate for a single row in height.
 */
package unnamed;

import java.util.Random;

public class PerlinNoise extends NoiseGenerator {
    private ImprovedNoise[] generators;
    private int octaveCount;

    public PerlinNoise(Random random, int octaves) {
        this.octaveCount = octaves;
        this.generators = new ImprovedNoise[octaves];
        for(int i = 0; i < octaves; i++) {
            generators[i] = new ImprovedNoise(random);
        }
    }

    public double[] generate(double[] noise, int x, int y, int z, int sizeX, int sizeY, int sizeZ, double scaleX, double scaleY, double scaleZ) {
        // A null array is allocated as sizeX*sizeY*sizeZ. A supplied array is zeroed, so nothing
        // from an earlier call remains, and its length is used as given.
        if(noise == null) {
            noise = new double[sizeX * sizeY * sizeZ];
        }
        else {
            for(int i = 0; i < noise.length; i++) {
                noise[i] = 0.0;
            }
        }
        // The factor runs 1, 0.5, 0.25 and so on, one step per octave.
        double amp = 1.0;
        for(int octave = 0; octave < this.octaveCount; octave++) {
            double x1 = x * amp * scaleX;
            double y1 = y * amp * scaleY;
            double z1 = z * amp * scaleZ;
            long xL = MathHelper.floor(x1);
            long zL = MathHelper.floor(z1);
            x1 = x1 - xL;
            z1 = z1 - zL;
            // wrap the integer part to keep precision for large coordinates
            long xFixed = xL % 16777216L;
            long zFixed = zL % 16777216L;
            x1 = x1 + xFixed;
            z1 = z1 + zFixed;
            this.generators[octave].generate(noise, x1, y1, z1, sizeX, sizeY, sizeZ, scaleX * amp, scaleY * amp, scaleZ * amp, amp);
            amp /= 2;
        }
        return noise;
    }

    public double[] generateLayer(double[] noise, int x, int z, int sizeX, int sizeZ, double scaleX, double scaleZ, double a) {
        // Samples a single layer at y 10 with a vertical scale of 1.
        return this.generate(noise, x, 10, z, sizeX, 1, sizeZ, scaleX, 1D, scaleZ);
    }
}
