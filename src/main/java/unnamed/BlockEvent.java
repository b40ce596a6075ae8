package unnamed;

/**
 * An event at a point of the world that BlockActionPacket carries to the client: an id, the
 * position and one value.
 */
public class BlockEvent
{
    final double x;
    final double y;
    final double z;
    private final int id;
    private final int value;

    public BlockEvent(int id, double x, double y, double z, int value)
    {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.value = value;
    }

    public int getId()
    {
        return this.id;
    }

    public int getValue()
    {
        return this.value;
    }
}
