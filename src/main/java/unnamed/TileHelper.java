package unnamed;

/**
 * Reads bed metadata: the low two bits hold the facing, bit 8 marks the head half.
 */
public final class TileHelper {
    private TileHelper() {
    }

    /** Whether the bed metadata is that of the head half. */
    public static boolean isSafeMeta(int meta) {
        // Tests only the head flag (value 8); the facing bits are ignored.
        return (meta & 8) != 0;
    }
}
