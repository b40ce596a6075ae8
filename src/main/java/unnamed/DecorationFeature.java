/*
 * Grows a glowstone cluster downward from a netherrack ceiling. It starts only at an air block
 * with netherrack directly above and places glowstone there. It then takes 1500 random samples
 * nearby and turns an air cell into glowstone when exactly one of its six face neighbours is
 * already glowstone. It returns false with no changes if the start conditions fail, and true
 * otherwise.
 */
package unnamed;

import java.util.Random;

public class DecorationFeature extends WorldGenerator {

    @Override
    public boolean generate(World serverWorld, Random rng, int x, int y, int z) {
        if (!serverWorld.isAirBlock(x, y, z)) {
            return false;
        }
        if (serverWorld.getBlock(x, y + 1, z) != Blocks2.netherrack) {
            return false;
        }

        serverWorld.setBlock(x, y, z, Blocks2.glowstone, 0, 2);

        for (int attempts = 0; attempts < 1500; attempts++) {
            // The difference of two nextInt(8) draws spans -7 to 7 and favours offsets near 0,
            // while Y only goes from 0 to 11 below the origin.
            int sampleX = x + rng.nextInt(8) - rng.nextInt(8);
            int sampleY = y - rng.nextInt(12);
            int sampleZ = z + rng.nextInt(8) - rng.nextInt(8);

            if (serverWorld.getBlock(sampleX, sampleY, sampleZ).getMaterial() != Material.air) {
                continue;
            }

            int neighbourCount = 0;
            for (int facing = 0; facing < 6; ++facing) {
                Block neighbour = null;
                if (facing == 0) neighbour = serverWorld.getBlock(sampleX - 1, sampleY, sampleZ);
                if (facing == 1) neighbour = serverWorld.getBlock(sampleX + 1, sampleY, sampleZ);
                if (facing == 2) neighbour = serverWorld.getBlock(sampleX, sampleY - 1, sampleZ);
                if (facing == 3) neighbour = serverWorld.getBlock(sampleX, sampleY + 1, sampleZ);
                if (facing == 4) neighbour = serverWorld.getBlock(sampleX, sampleY, sampleZ - 1);
                if (facing == 5) neighbour = serverWorld.getBlock(sampleX, sampleY, sampleZ + 1);
                if (neighbour == Blocks2.glowstone) {
                    neighbourCount++;
                }
            }

            // Cells touching two or more glowstone faces are skipped, so the cluster grows only by
            // single-face attachment.
            if (neighbourCount == 1) {
                serverWorld.setBlock(sampleX, sampleY, sampleZ, Blocks2.glowstone, 0, 2);
            }
        }

        return true;
    }
}
