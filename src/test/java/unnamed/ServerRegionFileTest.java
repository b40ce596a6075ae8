/*
 * Checks that a region file stores chunk tags by coordinate and keeps them across a close and
 * reopen. A helper writes a tag through the per-chunk output stream and closes it. The test writes
 * two chunks, then rewrites one with far more data, reopens the file and reads both back. An
 * unwritten chunk and a coordinate outside 0 to 31 must both return null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerRegionFileTest {
    /**
     * Builds a root compound with a Level compound holding xPos and a Blocks array of the given
     * size.
     */
    private static NBTTagCompound chunkTag(int x, int size) {
        NBTTagCompound level = new NBTTagCompound();
        level.setInteger("xPos", x);
        level.setByteArray("Blocks", new byte[size]);
        NBTTagCompound root = new NBTTagCompound();
        root.setTag("Level", level);
        return root;
    }

    private static void write(RegionFile region, int x, int z, NBTTagCompound tag) throws Exception {
        DataOutputStream output = region.getChunkDataOutputStream(x, z);
        NbtIo.write(tag, (java.io.DataOutput) output);
        // The stream is closed before the next chunk is written or the region is closed.
        output.close();
    }

    @Test
    void chunksWrittenAreReadBackAfterReopening(@TempDir Path dir) throws Exception {
        File file = new File(dir.toFile(), "r.0.0.mca");
        RegionFile region = new RegionFile(file);
        write(region, 3, 4, chunkTag(3, 10));
        write(region, 31, 31, chunkTag(31, 10));
        // Growing a chunk past its sectors moves it; random bytes do not compress below 4 KiB.
        NBTTagCompound big = chunkTag(3, 0);
        byte[] noise = new byte[20000];
        new java.util.Random(1).nextBytes(noise);
        big.getCompoundTag("Level").setByteArray("Blocks", noise);
        write(region, 3, 4, big);
        region.close();

        RegionFile reopened = new RegionFile(file);
        DataInputStream input = reopened.getChunkDataInputStream(3, 4);
        assertEquals(big, NbtIo.read(input, NbtAccounter.UNLIMITED));
        assertEquals(chunkTag(31, 10), NbtIo.read(reopened.getChunkDataInputStream(31, 31), NbtAccounter.UNLIMITED));
        // Chunk (0, 0) was never written, so no stream is returned.
        assertNull(reopened.getChunkDataInputStream(0, 0));
        // 32 is past the 0 to 31 range of one region, so this also reads as null.
        assertNull(reopened.getChunkDataInputStream(32, 0));
        reopened.close();
    }
}
