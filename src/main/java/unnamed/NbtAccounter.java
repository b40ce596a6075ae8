package unnamed;

/**
 * Counts the bits read for one tag tree and fails once the budget is passed.
 */
public class NbtAccounter {
    /**
     * This instance ignores every call, so its max of 0 never applies.
     */
    public static final NbtAccounter UNLIMITED = new NbtAccounter(0L) {
        public void accountBits(long bits) {
        }
    };

    private final long max;
    private long read;

    public NbtAccounter(long max) {
        this.max = max;
    }

    public void accountBits(long bits) {
        // Bits are turned into whole bytes, rounded down on each call: 12 bits adds 1.
        read += bits / 8L;
        if (read > max) {
            throw new RuntimeException("Tried to read NBT tag that was too big; tried to allocate: " + read + "bytes where max allowed: " + max);
        }
    }
}
