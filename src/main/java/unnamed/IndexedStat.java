package unnamed;

/**
 * The statistics of one packet id, as PacketStatistics hands them out.
 */
public class IndexedStat
{
    private final int packetId;
    private final ByteStats stats;

    public IndexedStat(int packetId, ByteStats stats)
    {
        this.packetId = packetId;
        this.stats = stats;
    }
}
