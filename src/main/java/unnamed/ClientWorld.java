package unnamed;

/**
 * The client's copy of the world of the server it is connected to: nothing is saved, chunks are
 * kept by a MultiplayerChunkCache (empty until the server fills them), and game logic is off
 * (isRemote), so the server decides everything.
 */
public class ClientWorld extends World {
    private final NetworkConnection connection;

    public ClientWorld(NetworkConnection connection, WorldSettings settings, int dimension, Difficulty difficulty) {
        super(new NoOpStorage(), "MpServer", settings, WorldProvider.getProviderForDimension(dimension), new Profiler());
        this.connection = connection;
        this.isRemote = true;
        this.difficulty = difficulty;
    }

    @Override
    protected ChunkProvider createChunkProvider() {
        return new MultiplayerChunkCache(this);
    }

    public NetworkConnection getConnection() {
        return this.connection;
    }

    /** The rain strength the server sent (0 to 1). */
    public void setRainStrength(float strength) {
        this.lastRainingState = strength;
        this.rainingState = strength;
    }

    /** Blocks at random places within 16 of the point show their effects (a torch's smoke and flame, a portal's swirl). */
    public void randomDisplayTicks(int x, int y, int z) {
        for (int i = 0; i < 1000; ++i) {
            int bx = x + this.random.nextInt(16) - this.random.nextInt(16);
            int by = y + this.random.nextInt(16) - this.random.nextInt(16);
            int bz = z + this.random.nextInt(16) - this.random.nextInt(16);
            Block block = this.getBlock(bx, by, bz);
            if (block.getMaterial() != Material.air) {
                block.randomDisplayTick(this, bx, by, bz, this.random);
            }
        }
    }

    /** The thunder strength the server sent (0 to 1). */
    public void setThunderStrength(float strength) {
        this.lastThunderingState = strength;
        this.thunderingState = strength;
    }
}
