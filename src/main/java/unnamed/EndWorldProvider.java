/*
 * Describes a dimension mostly through fixed answers to the WorldProvider queries. It has no sky
 * light, no sunrise colour, a constant celestial angle, a fixed spawn point and a fixed height. It
 * builds a constant-biome layer and a seeded random chunk generator from the owning world.
 */
package unnamed;

public class EndWorldProvider extends WorldProvider
{
    @Override
    public void createChunkProvider()
    {
        this.biomeProvider = new ConstantBlockLayer(Biome.endBiome, 0.0F);
        this.dimensionId = 1;
        // Both flags are set to true in one chained assignment.
        this.hasVoid = this.hasNoSky = true;
    }

    @Override
    public ChunkProvider createChunkGenerator()
    {
        return new RandomChunkGenerator(this.world, this.world.getSeed());
    }

    @Override
    public float calculateCelestialAngle(long worldTime, float partialTicks)
    {
        return 0.0F;
    }

    @Override
    public float[] calcSunriseColor(float celestialAngle, float partialTicks)
    {
        return null;
    }

    @Override
    public Vec3 getFogColor(float celestialAngle, float partialTicks)
    {
        int i = 10518688;
        // The sine value is clamped to the range 0 to 1 below, but every channel multiplies it by
        // 0.0F, so each channel is scaled by a fixed factor only.
        float f = MathHelper.sin(celestialAngle * (9.561369F * 0.32857144F) * 2.0F) * 2.0F + 2.6486487F * 0.18877551F;

        if (f < 0.0F)
        {
            f = 0.0F;
        }

        if (f > 1.0F)
        {
            f = 1.0F;
        }

        // Splits a packed 0xRRGGBB int into red, green and blue bytes, each scaled to the range 0
        // to 1.
        float f1 = (float)(i >> 16 & 255) / 255.0F;
        float f2 = (float)(i >> 8 & 255) / 255.0F;
        float f3 = (float)(i & 255) / 255.0F;
        f1 *= f * 0.0F + 9.75F * 0.015384615F;
        f2 *= f * 0.0F + 10.5F * 0.014285715F;
        f3 *= f * 0.0F + 0.2F * 0.75F;
        return Vec3.create(f1, f2, f3);
    }

    @Override
    public boolean hasSkyLight()
    {
        return false;
    }

    @Override
    public boolean canRespawnHere()
    {
        return false;
    }

    @Override
    public boolean isSurfaceWorld()
    {
        return false;
    }

    @Override
    public float getCloudHeight()
    {
        return 8;
    }

    @Override
    public boolean canCoordinateBeSpawn(int x, int z)
    {
        // A column qualifies as a spawn spot only if the material of its top block blocks
        // movement.
        return this.world.getTopBlock(x, z).getMaterial().blocksMovement();
    }

    @Override
    public BlockPos getRandomizedSpawnPoint()
    {
        return new BlockPos(100, 50, 0);
    }

    @Override
    public int getActualHeight()
    {
        return 50;
    }

    @Override
    public boolean canRespawnAt(int x, int z)
    {
        return true;
    }

    @Override
    public String getDimensionName()
    {
        return "The End";
    }
}
