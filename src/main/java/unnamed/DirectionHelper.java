package unnamed;

/** Reads the facing a dispenser keeps in the low three bits of its metadata. */
public final class DirectionHelper {
    private DirectionHelper() {
    }

    public static Direction getFacing(int meta) {
        Direction[] all = Direction.values();
        return all[(meta & 7) % all.length];
    }
}
