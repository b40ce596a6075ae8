/*
 * Reads and writes chunks as NBT compounds kept in region files, one file per 32 by 32 block of
 * chunk coordinates. loadChunk gets the region file from getRegionFile, reads the root compound,
 * checks that it has a "Level" compound with a "Sections" list, and builds the chunk with
 * readChunkFromNBT. saveChunk builds the same layout with writeChunkToNBT and writes it through
 * the region's output stream. Both paths share the regionFiles cache, which stays filled until
 * saveExtraData closes and clears it; the next access then reopens the files.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stores a world's chunks in region files (region/r.X.Z.mca, 32x32 chunks each) as compounds:
 * "Level" with the position, sections (block ids, metadata and light), biomes, height map,
 * entities and tile entities.
 */
public class AnvilChunkLoader implements ChunkLoader {
    private static final Logger logger = LogManager.getLogger();
    private final File chunkSaveLocation;
    /**
     * Keyed by the region file path; entries are added on first use and removed only by
     * saveExtraData.
     */
    private final Map<File, RegionFile> regionFiles = new HashMap<File, RegionFile>();

    public AnvilChunkLoader(File directory) {
        chunkSaveLocation = directory;
    }

    private synchronized RegionFile getRegionFile(int chunkX, int chunkZ) {
        File folder = new File(chunkSaveLocation, "region");
        // The shift is arithmetic, so negative coordinates round down: chunk 31 is in region 0,
        // chunk 33 in region 1, and chunk -1 in region -1.
        File file = new File(folder, "r." + (chunkX >> 5) + "." + (chunkZ >> 5) + ".mca");
        RegionFile region = regionFiles.get(file);
        if (region == null) {
            // Creates the folder before the region file so the first chunk saved in a new world
            // has somewhere to go.
            folder.mkdirs();
            region = new RegionFile(file);
            regionFiles.put(file, region);
        }
        return region;
    }

    /** The saved chunk, or null when it was never saved or its data is damaged. */
    public Chunk loadChunk(World world, int x, int z) throws IOException {
        // x & 31 gives the slot inside the region, also for negatives: chunk -1 maps to slot 31 of
        // region -1.
        DataInputStream input = getRegionFile(x, z).getChunkDataInputStream(x & 31, z & 31);
        if (input == null) {
            return null;
        }
        NBTTagCompound root = NbtIo.read(input, NbtAccounter.UNLIMITED);
        input.close();
        // 10 is the NBT compound type id and 9 the list type id, so these checks also reject a key
        // of the wrong type.
        if (!root.hasKey("Level", 10)) {
            logger.error("Chunk file at " + x + "," + z + " is missing level data, skipping");
            return null;
        }
        NBTTagCompound level = root.getCompoundTag("Level");
        if (!level.hasKey("Sections", 9)) {
            logger.error("Chunk file at " + x + "," + z + " is missing block data, skipping");
            return null;
        }
        Chunk chunk = readChunkFromNBT(world, level);
        // When the stored xPos and zPos differ from the slot's position, they are overwritten and
        // the whole chunk is read again. The first chunk is then discarded, including the entities
        // it created.
        if (!chunk.isAtLocation(x, z)) {
            logger.error("Chunk file at " + x + "," + z + " is in the wrong location; relocating. (Expected " + x + ", " + z + ", got "
                    + chunk.xPosition + ", " + chunk.zPosition + ")");
            level.setInteger("xPos", x);
            level.setInteger("zPos", z);
            chunk = readChunkFromNBT(world, level);
        }
        return chunk;
    }

    public void saveChunk(World world, Chunk chunk) throws SessionLockException, IOException {
        NBTTagCompound root = new NBTTagCompound();
        NBTTagCompound level = new NBTTagCompound();
        root.setTag("Level", level);
        writeChunkToNBT(chunk, world, level);
        DataOutputStream output = getRegionFile(chunk.xPosition, chunk.zPosition).getChunkDataOutputStream(chunk.xPosition & 31, chunk.zPosition & 31);
        // The whole root compound is written, with "Level" inside it, which is the layout
        // loadChunk expects.
        NbtIo.write(root, (java.io.DataOutput) output);
        output.close();
    }

    /** Entities and tile entities are saved with the chunk, so there is nothing more to write. */
    public void saveEntities(World world, Chunk chunk) {
    }

    /** Chunks are written when saved, so no queued writes wait here. */
    public void tick() {
    }

    /** Closes the region files; they are reopened when next needed. */
    public synchronized void saveExtraData() {
        // A failure to close one file is logged, and the loop goes on so the other files still
        // close. The map is cleared either way.
        for (RegionFile region : regionFiles.values()) {
            try {
                region.close();
            } catch (IOException exception) {
                logger.error("Couldn't close region file", exception);
            }
        }
        regionFiles.clear();
    }

    private void writeChunkToNBT(Chunk chunk, World world, NBTTagCompound level) {
        level.setByte("V", (byte) 1);
        level.setInteger("xPos", chunk.xPosition);
        level.setInteger("zPos", chunk.zPosition);
        level.setLong("LastUpdate", world.getTotalWorldTime());
        level.setIntArray("HeightMap", chunk.heightMap);
        level.setBoolean("TerrainPopulated", chunk.isTerrainPopulated);
        level.setBoolean("LightPopulated", chunk.isLightPopulated);
        level.setLong("InhabitedTime", chunk.inhabitedTime);
        // In a world without sky, SkyLight is written as a zero-filled array the size of the block
        // light array, so every section has the key.
        boolean hasSky = !world.provider.hasNoSky;
        NbtList sections = new NbtList();
        for (BlockStorage storage : chunk.getBlockStorageArray()) {
            if (storage != null) {
                NBTTagCompound section = new NBTTagCompound();
                // Y is the section index: a storage based at height 48 is written as 3.
                section.setByte("Y", (byte) (storage.getYLocation() >> 4 & 255));
                section.setByteArray("Blocks", storage.getBlockLSBArray());
                section.setByteArray("Data", storage.getMetadataArray().data);
                section.setByteArray("BlockLight", storage.getBlocklightArray().data);
                section.setByteArray("SkyLight", hasSky && storage.getSkylightArray() != null ? storage.getSkylightArray().data
                        : new byte[storage.getBlocklightArray().data.length]);
                sections.add(section);
            }
        }
        level.setTag("Sections", sections);
        level.setByteArray("Biomes", chunk.getBiomeArray());
        // hasEntities ends up true only if at least one entity's writeToNBTOptional accepted the
        // tag.
        chunk.hasEntities = false;
        NbtList entities = new NbtList();
        for (List list : chunk.entityLists) {
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                Entity2 entity = (Entity2) iterator.next();
                NBTTagCompound tag = new NBTTagCompound();
                if (entity.writeToNBTOptional(tag)) {
                    chunk.hasEntities = true;
                    entities.add(tag);
                }
            }
        }
        level.setTag("Entities", entities);
        NbtList tileEntities = new NbtList();
        for (Iterator iterator = chunk.tileEntities.values().iterator(); iterator.hasNext();) {
            TileEntity tileEntity = (TileEntity) iterator.next();
            NBTTagCompound tag = new NBTTagCompound();
            tileEntity.writeToNbt(tag);
            tileEntities.add(tag);
        }
        level.setTag("TileEntities", tileEntities);
    }

    private Chunk readChunkFromNBT(World world, NBTTagCompound level) {
        Chunk chunk = new Chunk(world, level.getInteger("xPos"), level.getInteger("zPos"));
        chunk.heightMap = level.getIntArray("HeightMap");
        chunk.isTerrainPopulated = level.getBoolean("TerrainPopulated");
        chunk.isLightPopulated = level.getBoolean("LightPopulated");
        chunk.inhabitedTime = level.getLong("InhabitedTime");
        boolean hasSky = !world.provider.hasNoSky;
        NbtList sections = level.getTagList("Sections", 10);
        // A slot stays null when the file has no section for it.
        BlockStorage[] storages = new BlockStorage[16];
        for (int i = 0; i < sections.size(); ++i) {
            NBTTagCompound section = sections.getCompound(i);
            int y = section.getByte("Y");
            BlockStorage storage = new BlockStorage(y << 4, hasSky);
            storage.setBlockLSBArray(section.getByteArray("Blocks"));
            // The 4 is the bits per value, so each byte holds two entries.
            storage.setMetadataArray(new NibbleArray(section.getByteArray("Data"), 4));
            storage.setBlocklightArray(new NibbleArray(section.getByteArray("BlockLight"), 4));
            // The sky light is read only when the world has sky, so the zero array written for
            // skyless worlds is ignored on load.
            if (hasSky) {
                storage.setSkylightArray(new NibbleArray(section.getByteArray("SkyLight"), 4));
            }
            // This runs after the block and metadata arrays are set, so it works on the loaded
            // data.
            storage.removeInvalidBlocks();
            storages[y] = storage;
        }
        chunk.setStorageArrays(storages);
        // 7 is the byte-array type id. Without "Biomes", the chunk keeps the biome array its
        // constructor gave it.
        if (level.hasKey("Biomes", 7)) {
            chunk.setBiomeArray(level.getByteArray("Biomes"));
        }
        NbtList entities = level.getTagList("Entities", 10);
        for (int i = 0; i < entities.size(); ++i) {
            Entity2 entity = EntityFactory.createEntityFromNBT(entities.getCompound(i), world);
            // This is set for every stored entity compound, even one that EntityFactory cannot
            // turn into an entity.
            chunk.hasEntities = true;
            if (entity != null) {
                chunk.addEntity(entity);
            }
        }
        NbtList tileEntities = level.getTagList("TileEntities", 10);
        for (int i = 0; i < tileEntities.size(); ++i) {
            TileEntity tileEntity = TileEntity.create(tileEntities.getCompound(i));
            // A compound that TileEntity.create returns null for is skipped.
            if (tileEntity != null) {
                chunk.addTileEntity(tileEntity);
            }
        }
        return chunk;
    }
}
