/*
 * Sums several SimplexNoise layers, all built in order from one shared Random. The two-argument
 * sample adds the octaves at single points. The buffer overload fills a sizeX by sizeZ grid and
 * reuses the given array when it is large enough. In that overload the frequency grows by
 * lacunarity and the amplitude by persistence after each octave.
 */
package unnamed;

import java.util.Random;

public class OctaveNoise extends NoiseGenerator {
    private SimplexNoise[] octaves;
    private int octaveCount;

    public OctaveNoise(Random random, int octaveCount) {
        this.octaveCount = octaveCount;
        this.octaves = new SimplexNoise[octaveCount];

        for(int i = 0; i < octaveCount; ++i) {
            this.octaves[i] = new SimplexNoise(random);
        }

    }

    public double sample(double x, double y) {
        double sum = 0.0D;
        double amplitude = 1.0D;

        for(int i = 0; i < this.octaveCount; ++i) {
            // Here amplitude both shrinks the coordinates and divides the result. Octave 0 samples
            // at x, octave 1 at x*0.5 with its value doubled, and octave 2 at x*0.25 with its
            // value multiplied by 4.
            sum += this.octaves[i].noise(x * amplitude, y * amplitude) / amplitude;
            amplitude /= 2.0D;
        }

        return sum;
    }

    public double[] sample(double[] buffer, double x, double z, int sizeX, int sizeZ, double scaleX, double scaleZ, double lacunarity) {
        // Passes a fixed persistence to the overload below.
        return this.sample(buffer, x, z, sizeX, sizeZ, scaleX, scaleZ, lacunarity, 0.21153847123744265 * 2.3636362552642822);
    }

    public double[] sample(double[] buffer, double x, double z, int sizeX, int sizeZ, double scaleX, double scaleZ, double lacunarity, double persistence) {
        // A reused buffer is zeroed in full, including any slots past sizeX*sizeZ. A null buffer,
        // or one that is too short, is replaced by a new array of exactly that size.
        if(buffer != null && buffer.length >= sizeX * sizeZ) {
            for(int i = 0; i < buffer.length; ++i) {
                buffer[i] = 0.0D;
            }
        } else {
            buffer = new double[sizeX * sizeZ];
        }

        double amplitude = 1.0D;
        double frequency = 1.0D;

        for(int i = 0; i < this.octaveCount; ++i) {
            // Both scales are multiplied by frequency*amplitude, and the last argument is a
            // constant divided by amplitude. With lacunarity 2 and persistence 0.5, octave 1
            // scales by 2*0.5=1 and its last argument doubles.
            this.octaves[i].fillBlock(buffer, x, z, sizeX, sizeZ, scaleX * frequency * amplitude, scaleZ * frequency * amplitude, 0.3016129113446912 * 1.8235293626785278 / amplitude);
            frequency *= lacunarity;
            amplitude *= persistence;
        }

        return buffer;
    }
}
