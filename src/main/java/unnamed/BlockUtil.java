package unnamed;

/** Reads the state an end portal frame keeps in its metadata. */
public class BlockUtil {
    /** Whether the frame already holds an eye of ender (metadata bit 4). */
    public static boolean isSmokeable(int meta) {
        // Metadata 6 gives true, 2 gives false. Bits 0-1, the facing, do not matter.
        return (meta & 4) != 0;
    }
}
