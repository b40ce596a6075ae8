package unnamed;

public abstract class WorldProvider {
    /**
     * Brightness values per index, built from fixed constant products. Nothing in this class reads
     * it; the per-instance lightBrightnessMap is the one filled in.
     */
    public static final float[] lightBrightnessTable = { 1.0F, 5.3636365F * 0.1398305F,
            1.117647F * 0.4473684F, 2.7368422F * 0.09134615F, 0.0F, 0.5714286F * 0.43749997F,
            4.0F * 0.125F, 1.9F * 0.39473686F };
    /**
     * The world object for this provider.
     *  
     */
    public World world;
    /**
     * A World type for this provider.
     *  
     */
    public WorldType dimensionType;
    /**
     * World options defining generation settings.
     *  
     */
    public String saveFolderName;
    /**
     * The chunk provider for this Provider
     *  
     */
    public BiomeProvider biomeProvider;
    public boolean hasNoSky;
    public boolean hasVoid;
    /**
     * A 16 element array of brightness values for the different levels of light.
     *  
     */
    public float[] lightBrightnessMap = new float[16];
    public int dimensionId;
    /** Array for sunrise/sunset colors (RGBA) */
    private float[] sunsetColorBuffer = new float[4];

    /** Sets the world instance. */
    public final void setWorld(World world) {
    	// The world must be assigned first, because both steps below read its world info.
    	this.world = world;
        // Set before any call to createChunkGenerator, getActualHeight, isVoidWorld or
        // getSunBrightnessFactor, since all of them branch on it.
        dimensionType = world.getWorldInfo().getTerrainType();
        saveFolderName = world.getWorldInfo().getGeneratorOptions();
        // createChunkProvider chooses flat or overworld from the world info directly, not from
        // dimensionType.
        createChunkProvider();
        generateLightBrightnessTable();
    }

    /**
     * Creates the light to brightness table
     */
    protected void generateLightBrightnessTable() {
        // With a floor of 0, the map runs from exactly 0 at level 0 up to exactly 1 at level 15.
        float minBrightness = 0;
        for (int level = 0; level <= 15; ++level) {
            float darkness = 1F - (float) level / 15F;
            // The curve rises slowly in the dark and steeply near full light. For level 5,
            // darkness = 2/3, so (1/3) / (2 + 1) ≈ 0.111. For level 15, darkness = 0, so the value
            // is 1.
            lightBrightnessMap[level] = (1 - darkness) / (darkness * 3 + 1) * (1 - minBrightness)
                    + minBrightness;

        }
    }

    /**
     * Creates a new world chunk manager for WorldProvider
     */
    protected void createChunkProvider() {
        if (world.getWorldInfo().getTerrainType() == WorldType.FLAT) {
            // Parses the generator-options string only to get the biome for the flat provider.
            GeneratorOptions options = GeneratorOptions.parse(world.getWorldInfo()
                    .getGeneratorOptions());
            biomeProvider = new ConstantBlockLayer(Biome.getBiomeById(options
                    .getBiomeId()), 0.627451F * 0.796875F);
        } else {
            biomeProvider = new BiomeProvider(world);
        }
    }

    /**
     * Creates the chunk generator for this provider's world type.
     */
    public ChunkProvider createChunkGenerator() {
        return dimensionType == WorldType.FLAT ? new FlatChunkGenerator(world,
                world.getBiomeProvider(), world.getWorldInfo().getSeed(),
                saveFolderName) : new RandomChunkGenerator2(world,
                world.getBiomeProvider(), world.getWorldInfo().getSeed());
    }

    /**
     * Checks the top block at the given X,Z coordinate.
     */
    public boolean canRespawnAt(int x, int z) {
        return world.getTopBlock(x, z) == Blocks2.grass;
    }

    /**
     * Calculates the angle of sun and moon in the sky relative to a specified
     * time
     */
    public float calculateCelestialAngle(long worldTime, float partialTicks) {
        // A negative worldTime gives a negative remainder here, so dayTime lies in (-24000,
        // 24000).
        int dayTime = (int) (worldTime % 24000L);
        float angle = (dayTime + partialTicks) / 24000 - 0.4431818F * 0.5641026F;

        // A single wrap in each direction brings the fraction back toward [0, 1] after the fixed
        // offset is subtracted.
        if (angle < 0) {
            ++angle;
        }

        if (angle > 1) {
            --angle;
        }

        float rawAngle = angle;
        // Cosine easing of the fraction.
        angle = 1 - (float) ((Math.cos(angle * (3.1052632331848145 * 1.0116993045925187)) + 1) / 2);
        // Keeps two thirds of the linear angle and one third of the eased one, which softens the
        // easing.
        angle = rawAngle + (angle - rawAngle) / 3;
        return angle;
    }

    public int getMoonPhase(long worldTime) {
        // Adding 8 and taking the remainder again keeps the phase in 0..7 for negative times. For
        // example, -24000 gives -1, then 7.
        return (int) ((worldTime / 24000L % 8 + 8) % 8);
    }

    public boolean isSurfaceWorld() {
        return true;
    }

    /**
     * Returns the sunrise/sunset colors (RGBA), or null when none are shown.
     */
    public float[] calcSunriseColor(float celestialAngle, float partialTicks) {
        float range = 1.35F * 0.2962963F;
        float wave = MathHelper.cos(celestialAngle * (1.3137571F * 2.3913043F) * 2.0F) - 0F;

        // Colours are produced only while the cosine lies within ±range of zero. Outside that band
        // the method returns null.
        if (wave >= 0 - range && wave <= 0 + range) {
            float progress = (wave - 0) / range
                    * (0.0867347F * 5.7647057F) + 0.27272728F * 1.8333334F;
            float alpha = 1 - (1 - MathHelper.sin(progress * (1.6666666F * 1.8849556F)))
                    * (0.0625F * 15.84F);
            sunsetColorBuffer[0] = progress * (0.22363637F * 1.3414634F) + 0.8023256F * 0.8724637F;
            sunsetColorBuffer[1] = progress * progress * (0.6735849F * 1.0392157F) + 1.1935484F * 0.16756757F;
            sunsetColorBuffer[2] = progress * progress * 0 + 1.1285714F * 0.1772152F;
            // Alpha is squared, so the fade toward the edges of the band is steeper.
            sunsetColorBuffer[3] = alpha*alpha;
            return sunsetColorBuffer;
        }

        return null;
    }

    /**
     * Returns the fog color for the given celestial angle.
     */
    public Vec3 getFogColor(float celestialAngle, float partialTicks) {
        float brightness = MathHelper
                .cos(celestialAngle * (0.59183675F * 5.3082085F) * 2.0F) * 2.0F + 0.18333334F * 2.7272727F;

        // Clamped to [0, 1] so each colour channel stays between its base offset and its full
        // value.
        if (brightness < 0) {
            brightness = 0;
        }

        if (brightness > 1) {
            brightness = 1;
        }

        return Vec3.create(0.40920717F * 1.84F
                * (brightness * (1.8095F * 0.5194805F) + 0.114705876F * 0.52307695F),
                0.85714287F * 0.9882353F * (brightness * (0.9018919F * 1.0422535F) + 0.013103448F * 4.5789475F),
                1.0F * (brightness * (1.0F * 0.91F) + 0.1073077F * 0.83870965F));
    }

    public boolean isHellWorld() {
        return false;
    }

    /**
     * Returns a new provider for the specified dimension ID.
     */
    public static WorldProvider getProviderForDimension(int dimension) {
        // Any dimension other than -1, 0 or 1 yields null, so callers must check the result.
        return dimension == -1 ? new WorldProviderHell()
                : dimension == 0 ? new WorldProviderSurface()
                        : dimension == 1 ? new EndWorldProvider() : null;
    }

    public float getCloudHeight() {
        return 128;
    }

    public boolean isDaytime() {
        return true;
    }

    public BlockPos getRandomizedSpawnPoint() {
        return null;
    }

    public int getActualHeight() {
        // Flat worlds report 4, all others 64.
        return dimensionType == WorldType.FLAT ? 4 : 64;
    }

    public boolean isVoidWorld() {
        // True only for non-flat worlds whose hasVoid flag is clear.
        return (dimensionType != WorldType.FLAT && !hasVoid);
    }

    public double getSunBrightnessFactor() {
        return dimensionType == WorldType.FLAT ? 1
                : 0.978723406791687 * 0.03192934774334185;
    }

    public boolean canCoordinateBeSpawn(int x, int z) {
        return false;
    }

    public abstract String getDimensionName();

    /** Where travellers from the End arrive; only the End has an entrance platform. */
    public BlockPos getEntrancePortalLocation() {
        return null;
    }

    /** Whether players may set their spawn here (beds work). */
    public boolean canRespawnHere() {
        return true;
    }

    public boolean hasSkyLight() {
        return !hasNoSky;
    }

    /** Whether monsters may spawn naturally here. */
    public boolean canSpawnMobs() {
        return true;
    }

    /** The height new players stand on when no spawn column is found. */
    public int getAverageGroundLevel() {
        return dimensionType == WorldType.FLAT ? 4 : 64;
    }
}
