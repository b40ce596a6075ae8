/*
 * Stores up to 32 by 32 chunks in one file, through a header of sector offsets and timestamps kept
 * both on disk and in memory. The constructor creates or reads the header and builds a free map of
 * sectors. A read seeks to a chunk's sectors and wraps the bytes in a gzip or zlib stream, chosen
 * by the stored compression byte. A write reuses, refits or appends sectors, updates the free map,
 * then rewrites the chunk's offset and timestamp entries. Reads and writes share one file pointer
 * and are synchronized on the instance.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * One region file holding 32x32 chunks: a header of 1024 sector offsets (3 bytes offset, 1 byte
 * sector count) and 1024 timestamps, then 4 KiB sectors each chunk's data occupies: a length, a
 * compression byte (1 gzip, 2 zlib) and the compressed bytes.
 */
public class RegionFile {
    /**
     * One zero sector is appended for each sector the file grows by.
     */
    private static final byte[] EMPTY_SECTOR = new byte[4096];
    private final File fileName;
    private RandomAccessFile dataFile;
    private final int[] offsets = new int[1024];
    private final int[] chunkTimestamps = new int[1024];
    /**
     * One flag per 4 KiB sector of the file, true while the sector is free.
     */
    private List<Boolean> sectorFree;

    public RegionFile(File file) {
        fileName = file;
        try {
            dataFile = new RandomAccessFile(file, "rw");
            // A new or short file gets 2048 zero ints (8 KiB) written from the start, giving empty
            // offset and timestamp tables.
            if (dataFile.length() < 4096L) {
                for (int i = 0; i < 2048; ++i) {
                    dataFile.writeInt(0);
                }
            }
            if ((dataFile.length() & 4095L) != 0L) {
                for (int i = 0; (long) i < (dataFile.length() & 4095L); ++i) {
                    dataFile.write(0);
                }
            }
            int sectors = (int) dataFile.length() / 4096;
            sectorFree = new ArrayList<Boolean>(sectors);
            for (int i = 0; i < sectors; ++i) {
                sectorFree.add(Boolean.TRUE);
            }
            // Sectors 0 and 1 hold the header and are never handed out.
            sectorFree.set(0, Boolean.FALSE);
            sectorFree.set(1, Boolean.FALSE);
            dataFile.seek(0L);
            for (int i = 0; i < 1024; ++i) {
                int offset = dataFile.readInt();
                offsets[i] = offset;
                // Entries whose sectors reach past the end of the file stay in the table but mark
                // no sectors as used.
                if (offset != 0 && (offset >> 8) + (offset & 255) <= sectorFree.size()) {
                    for (int j = 0; j < (offset & 255); ++j) {
                        sectorFree.set((offset >> 8) + j, Boolean.FALSE);
                    }
                }
            }
            for (int i = 0; i < 1024; ++i) {
                chunkTimestamps[i] = dataFile.readInt();
            }
        } catch (IOException exception) {
            throw new RuntimeException("Cannot open region file " + file, exception);
        }
    }

    /** The chunk's data, decompressed, or null when the chunk is not stored or is damaged. */
    public synchronized DataInputStream getChunkDataInputStream(int x, int z) {
        if (outOfBounds(x, z)) {
            return null;
        }
        try {
            int offset = getOffset(x, z);
            if (offset == 0) {
                return null;
            }
            // Example: offset 515 (2 << 8 | 3) means the data starts at sector 2 and spans 3
            // sectors, bytes 8192 to 20479.
            int sector = offset >> 8;
            int count = offset & 255;
            if (sector + count > sectorFree.size()) {
                return null;
            }
            dataFile.seek((long) sector * 4096L);
            int length = dataFile.readInt();
            // The stored length includes the compression byte. A length of zero or less, or one
            // bigger than the chunk's sectors, is treated as damaged.
            if (length > 4096 * count || length <= 0) {
                return null;
            }
            byte version = dataFile.readByte();
            byte[] data = new byte[length - 1];
            dataFile.readFully(data);
            if (version == 1) {
                return new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(data))));
            }
            if (version == 2) {
                return new DataInputStream(new BufferedInputStream(new InflaterInputStream(new ByteArrayInputStream(data))));
            }
            return null;
        } catch (IOException exception) {
            // Any read error is reported as a missing chunk (null) rather than thrown.
            return null;
        }
    }

    /** A stream whose zlib-compressed bytes are stored for the chunk when it is closed. */
    public DataOutputStream getChunkDataOutputStream(int x, int z) {
        // Returns null for coordinates outside 0..31.
        return outOfBounds(x, z) ? null : new DataOutputStream(new DeflaterOutputStream(new ChunkDataStream(this, x, z)));
    }

    /** Stores zlib-compressed chunk data, reusing the chunk's sectors when it still fits. */
    protected synchronized void write(int x, int z, byte[] data, int length) {
        try {
            int offset = getOffset(x, z);
            int sector = offset >> 8;
            int oldCount = offset & 255;
            // The 5 covers the 4-byte length and the compression byte. Example: 8000 bytes gives
            // 8005 / 4096 + 1 = 2 sectors.
            int needed = (length + 5) / 4096 + 1;
            // The sector count has one byte, so data needing 256 or more sectors is not written;
            // the old data, offset and timestamp stay as they were.
            if (needed >= 256) {
                return;
            }
            // With the same sector count, the data is overwritten in place and the offset stays
            // unchanged.
            if (sector != 0 && oldCount == needed) {
                write(sector, data, length);
            } else {
                // The old sectors are freed first so the search below may reuse them; a chunk not
                // yet stored has count 0 and frees nothing.
                for (int i = 0; i < oldCount; ++i) {
                    sectorFree.set(sector + i, Boolean.TRUE);
                }
                // First-fit scan for the needed number of consecutive free sectors: run counts the
                // current free streak and start marks where it began.
                int start = sectorFree.indexOf(Boolean.TRUE);
                int run = 0;
                if (start != -1) {
                    for (int i = start; i < sectorFree.size(); ++i) {
                        if (run != 0) {
                            run = sectorFree.get(i) ? run + 1 : 0;
                        } else if (sectorFree.get(i)) {
                            start = i;
                            run = 1;
                        }
                        if (run >= needed) {
                            break;
                        }
                    }
                }
                if (run >= needed) {
                    sector = start;
                    setOffset(x, z, start << 8 | needed);
                    for (int i = 0; i < needed; ++i) {
                        sectorFree.set(sector + i, Boolean.FALSE);
                    }
                    write(sector, data, length);
                } else {
                    // With no run long enough, the needed sectors are appended as zeros at the end
                    // of the file and take the next sector numbers.
                    dataFile.seek(dataFile.length());
                    sector = sectorFree.size();
                    for (int i = 0; i < needed; ++i) {
                        dataFile.write(EMPTY_SECTOR);
                        sectorFree.add(Boolean.FALSE);
                    }
                    write(sector, data, length);
                    setOffset(x, z, sector << 8 | needed);
                }
            }
            // The timestamp is in seconds since the epoch.
            setChunkTimestamp(x, z, (int) (System.currentTimeMillis() / 1000L));
        } catch (IOException exception) {
            throw new RuntimeException("Cannot write chunk to region file " + fileName, exception);
        }
    }

    private void write(int sector, byte[] data, int length) throws IOException {
        dataFile.seek((long) sector * 4096L);
        // length + 1 counts the compression byte; 2 marks zlib, which the reader's version-2
        // branch decodes.
        dataFile.writeInt(length + 1);
        dataFile.writeByte(2);
        dataFile.write(data, 0, length);
    }

    private boolean outOfBounds(int x, int z) {
        return x < 0 || x >= 32 || z < 0 || z >= 32;
    }

    private int getOffset(int x, int z) {
        // The entry index is x + z * 32. For (3, 2) that is 67, so the offset entry sits at byte
        // 268 and the timestamp at byte 4096 + 268 = 4364.
        return offsets[x + z * 32];
    }

    public boolean isChunkSaved(int x, int z) {
        return getOffset(x, z) != 0;
    }

    private void setOffset(int x, int z, int offset) throws IOException {
        offsets[x + z * 32] = offset;
        dataFile.seek((long) ((x + z * 32) * 4));
        dataFile.writeInt(offset);
    }

    private void setChunkTimestamp(int x, int z, int time) throws IOException {
        chunkTimestamps[x + z * 32] = time;
        dataFile.seek((long) (4096 + (x + z * 32) * 4));
        dataFile.writeInt(time);
    }

    public void close() throws IOException {
        if (dataFile != null) {
            dataFile.close();
        }
    }
}
