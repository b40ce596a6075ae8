package unnamed;

/** Work arrays for the biome map stages. */
public class IntArrays {
    /** A zeroed array of the size, owned by the caller. */
    public static int[] allocate(int size) {
        // A fresh array on every call; nothing is shared or reused.
        return new int[size];
    }
}
