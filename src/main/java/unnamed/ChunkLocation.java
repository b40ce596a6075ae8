package unnamed;

import java.util.concurrent.Callable;

/** Crash report detail: which chunk, and the block range it covers. */
class ChunkLocation implements Callable {
    final Chunk chunk;

    ChunkLocation(Chunk chunk) {
        this.chunk = chunk;
    }

    public String call() {
        int x = chunk.xPosition;
        int z = chunk.zPosition;
        // << 4 is a multiply by 16 that also holds for negatives: chunk -1 covers blocks -16 to
        // -1.
        return String.format("Chunk (%d,%d), blocks %d,0,%d to %d,255,%d", x, z, x << 4, z << 4, (x << 4) + 15, (z << 4) + 15);
    }
}
