package unnamed;

/** The nether (dimension -1): one hell biome, no sky, a ceiling, lit from below, its own generator. */
public class WorldProviderHell extends WorldProvider {
    protected void createChunkProvider() {
        this.biomeProvider = new ConstantBlockLayer(Biome.hell, 0.0F);
        this.dimensionId = -1;
        this.hasNoSky = true;
    }

    /** A dim glow at every light level so that the nether is never black. */
    protected void generateLightBrightnessTable() {
        float minBrightness = 0.1F;
        for (int level = 0; level <= 15; ++level) {
            float darkness = 1.0F - (float) level / 15.0F;
            // darkness runs from 1 down to 0. Level 0 gives 0.1 and level 15 gives 1.0.
            this.lightBrightnessMap[level] = (1.0F - darkness) / (darkness * 3.0F + 1.0F) * (1.0F - minBrightness) + minBrightness;
        }
    }

    public ChunkProvider createChunkGenerator() {
        return new HellRandomLevelSource(this.world, this.world.getSeed());
    }

    public boolean isSurfaceWorld() {
        return false;
    }

    public boolean isHellWorld() {
        return true;
    }

    public boolean canCoordinateBeSpawn(int x, int z) {
        return false;
    }

    public float calculateCelestialAngle(long worldTime, float partialTicks) {
        // A fixed angle: the nether sky never moves through a day.
        return 0.5F;
    }

    public boolean canRespawnHere() {
        return false;
    }

    public String getDimensionName() {
        return "Nether";
    }
}
