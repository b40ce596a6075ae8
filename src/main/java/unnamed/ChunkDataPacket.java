package unnamed;

/**
 * A chunk column the server sends to a client: the bytes are those Chunk.setStorageArrays reads
 * (block ids, metadata, block light and, with sky, sky light of each section in the block mask,
 * then the sky light of each section in the sky mask, then the biomes on a full send). A full send
 * with an empty block mask tells the client to drop the chunk.
 */
public class ChunkDataPacket extends Packet {
    private int x;
    private int z;
    private boolean init;
    private int blockMask;
    private int skyMask;
    private byte[] data;

    public ChunkDataPacket() {
    }

    /** The sections of the mask that hold blocks (on a full send, init, only those). */
    public ChunkDataPacket(Chunk chunk, boolean init, int mask) {
        this.x = chunk.xPosition;
        this.z = chunk.zPosition;
        this.init = init;
        BlockStorage[] sections = chunk.getBlockStorageArray();
        boolean sky = !chunk.world.provider.hasNoSky;
        // Biome bytes are counted only on a full send.
        int size = init ? chunk.getBiomeArray().length : 0;
        for (int i = 0; i < sections.length; ++i) {
            // Null sections are always left out. On a full send, empty sections are left out even
            // when the mask names them.
            if (sections[i] != null && (mask & 1 << i) != 0 && (!init || !sections[i].isEmpty())) {
                this.blockMask |= 1 << i;
                // Example: one section sent with sky and a sky-light array, not a full send, takes
                // 4096 + 2048 * 4 = 12288 bytes.
                size += 4096 + 2048 + 2048 + (sky ? 2048 : 0);
                if (sections[i].getSkylightArrayOrNull() != null) {
                    this.skyMask |= 1 << i;
                    size += 2048;
                }
            }
        }
        this.data = new byte[size];
        int offset = 0;
        // The five passes group the data by kind: every section's ids, then every metadata array,
        // and so on. The reader must walk the masks in the same order.
        for (int part = 0; part < 5; ++part) {
            for (int i = 0; i < sections.length; ++i) {
                // Pass 3 only runs with sky, and pass 4 follows the sky mask instead of the block
                // mask.
                if (((part == 4 ? this.skyMask : this.blockMask) >> i & 1) != 0 && (part != 3 || sky)) {
                    byte[] bytes = part == 0 ? sections[i].getBlockLSBArray() : part == 1 ? sections[i].getMetadataArray().data
                            : part == 2 ? sections[i].getBlocklightArray().data : sections[i].getSkylightArray().data;
                    System.arraycopy(bytes, 0, this.data, offset, bytes.length);
                    offset += bytes.length;
                }
            }
        }
        if (init) {
            // The biomes come last, after all section data.
            System.arraycopy(chunk.getBiomeArray(), 0, this.data, offset, chunk.getBiomeArray().length);
        }
    }

    /** The empty full send: the client drops the chunk. */
    public static ChunkDataPacket unload(int x, int z) {
        ChunkDataPacket packet = new ChunkDataPacket();
        packet.x = x;
        packet.z = z;
        packet.init = true;
        packet.data = new byte[0];
        return packet;
    }

    @Override
    public void read(PacketBuffer buf) {
        this.x = buf.readInt();
        this.z = buf.readInt();
        this.init = buf.readBoolean();
        // The masks travel as 16-bit shorts, so only sections 0 to 15 can be named. Masking with
        // 0xFFFF keeps bit 15 from sign-extending.
        this.blockMask = buf.readShort() & 0xFFFF;
        this.skyMask = buf.readShort() & 0xFFFF;
        this.data = new byte[buf.readInt()];
        buf.readBytes(this.data);
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeInt(this.x);
        buf.writeInt(this.z);
        buf.writeBoolean(this.init);
        buf.writeShort(this.blockMask);
        buf.writeShort(this.skyMask);
        buf.writeInt(this.data.length);
        buf.writeBytes(this.data);
    }

    @Override
    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleChunkData(this);
    }

    @Override
    public String describe() {
        return String.format("x=%d, z=%d, full=%b, sections=%x, %d bytes", this.x, this.z, this.init, this.blockMask, this.data.length);
    }

    public int getX() {
        return this.x;
    }

    public int getZ() {
        return this.z;
    }

    public boolean isInit() {
        return this.init;
    }

    public int getBlockMask() {
        return this.blockMask;
    }

    public int getSkyMask() {
        return this.skyMask;
    }

    public byte[] getData() {
        return this.data;
    }
}
