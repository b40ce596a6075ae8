/*
 * Buffers a chunk's bytes in memory, starting with 8096 bytes of capacity and growing as needed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

class ChunkDataStream extends ByteArrayOutputStream {
    private int startX;
    private int startZ;
    final RegionFile regionFile;

    public ChunkDataStream(RegionFile file, int x, int z) {
        super(8096);
        this.regionFile = file;
        this.startX = x;
        this.startZ = z;
    }

    @Override
    public void close() {
        // Only the first count bytes of buf are handed over.
        this.regionFile.write(this.startX, this.startZ, this.buf, this.count);
    }
}
