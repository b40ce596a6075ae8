package unnamed;

/**
 * A monster spawner's place: its world and block, and the spawner logic working there (a
 * WorldPosAccessor, which reads its position from here).
 */
public class WorldPosHolder {
    public World world;
    public int x;
    public int y;
    public int z;
    /**
     * Built before the constructor sets the position, so the logic must read x, y and z only when
     * it is called.
     */
    private final WorldPosCallable logic = new WorldPosAccessor(this);

    public WorldPosHolder(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public WorldPosCallable getLogic() {
        return this.logic;
    }
}
