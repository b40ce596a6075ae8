/*
 * Base class for objects attached to a block. A static registry maps save ids to classes in both
 * directions, so create can rebuild an instance from NBT and writeToNbt can store its id and
 * position. Each instance knows its world and position and lazily caches its block and metadata,
 * which clearCache, refreshCache and markDirty reset or re-read. It also keeps a removed flag and
 * adds details to crash reports.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TileEntity {
    private static final Logger logger = LogManager.getLogger();
    /**
     * The id-to-class lookup used by create; only registerTileEntity fills it, from the static
     * block.
     */
    private static Map idToClass = new HashMap();
    static Map classToId = new HashMap();
    protected World world;
    public int posX;
    public int posY;
    public int posZ;
    protected boolean removed;
    /**
     * The value -1 means the metadata has not been fetched yet; getBlockData fills it on first
     * use.
     */
    public int cachedBlockData = -1;
    public Block cachedBlock;

    private static void registerTileEntity(Class c, String s) {
        // Registering an id a second time throws, and inside the static block that makes the class
        // fail to initialise.
        if (idToClass.containsKey(s)) {
            throw new IllegalArgumentException("Duplicate id: " + s);
        } else {
            idToClass.put(s, c);
            classToId.put(c, s);
        }
    }

    public World getWorld() {
        return this.world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public boolean hasWorld() {
        return this.world != null;
    }

    public void readFromNbt(NBTTagCompound nbt) {
        // Only the position is restored here; create has already used the id to choose the class.
        this.posX = nbt.getInt("x");
        this.posY = nbt.getInt("y");
        this.posZ = nbt.getInt("z");
    }

    public void writeToNbt(NBTTagCompound nbt) {
        // The id is looked up by the exact runtime class, so a subclass that is not registered
        // itself fails here instead of saving under its parent's id.
        String s = (String)classToId.get(this.getClass());
        if (s == null) {
            throw new RuntimeException(this.getClass() + " is missing a mapping! This is a bug!");
        } else {
            nbt.setString("id", s);
            nbt.setInteger("x", this.posX);
            nbt.setInteger("y", this.posY);
            nbt.setInteger("z", this.posZ);
        }
    }

    public void onLoad() {
    }

    /** Called by the world once per tick while loaded; ticking tile entities override it. */
    public void update() {
    }

    public static TileEntity create(NBTTagCompound nbt) {
        TileEntity tileEntity = null;
        try {
            // An unknown id, or a class that cannot be instantiated, leaves tileEntity null. The
            // exception is printed and the entry is skipped with a warning, so callers receive
            // null.
            Class c = (Class)idToClass.get(nbt.getString("id"));
            if (c != null) {
                tileEntity = (TileEntity)c.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tileEntity != null) {
            tileEntity.readFromNbt(nbt);
        } else {
            logger.warn("Skipping BlockEntity with id " + nbt.getString("id"));
        }
        return tileEntity;
    }

    public int getBlockData() {
        // The first call needs a world. Later calls return the cached value until clearCache,
        // refreshCache or markDirty reads it again.
        if (this.cachedBlockData == -1) {
            this.cachedBlockData = this.world.getBlockMetadata(this.posX, this.posY, this.posZ);
        }
        return this.cachedBlockData;
    }

    public void refreshCache() {
        if (this.world != null) {
            // Re-reads the metadata, registers this object again at its own position, and tells
            // neighbours about the change unless the block is air.
            this.cachedBlockData = this.world.getBlockMetadata(this.posX, this.posY, this.posZ);
            this.world.setTileEntity(this.posX, this.posY, this.posZ, this);
            if (this.getBlock() != Blocks2.air) {
                this.world.notifyBlocksOfNeighborChange(this.posX, this.posY, this.posZ, this.getBlock());
            }
        }
    }

    // squared distance from the centre of the block
    public double distanceSqTo(double x, double y, double z) {
        double dx = (double)this.posX + 0.014285714285714285 * 35.0 - x;
        double dy = (double)this.posY + 0.31707316637039185 * 1.576923098613525 - y;
        double dz = (double)this.posZ + 0.4939024426144975 * 1.0123456716537476 - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double getRenderDistanceSq() {
        // As a squared distance, 4096 is a radius of 64 blocks.
        return (double)4096.0F;
    }

    /** A progress value shown by the tile's screen (the brewing time of a brewing stand); 0 by default. */
    public int getProgress() {
        return 0;
    }

    public void setProgress(int value) {
    }

    /** Whether the player may use the tile: an inventory decides, otherwise within 8 blocks. */
    public boolean isUsableByPlayer(PlayerMP player) {
        if (this instanceof Inventory) {
            return ((Inventory) this).isUseableByPlayer(player);
        }
        // Compares the squared distance to the block centre with 64, which is 8 squared; a player
        // offset by (4, 4, 4) gives 48 and may use the tile.
        return player.getDistanceSq(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D) <= 64.0D;
    }

    public Block getBlock() {
        if (this.cachedBlock == null) {
            // Fetched from the world on first use, so a world must be set by then; clearCache
            // empties it.
            this.cachedBlock = this.world.getBlock(this.posX, this.posY, this.posZ);
        }
        return this.cachedBlock;
    }

    /** The contents changed: the chunk holding this tile entity is marked for saving. */
    public void markDirty() {
        if (this.world != null) {
            // Besides marking the chunk, this refreshes the metadata cache; with no world set it
            // does nothing.
            this.cachedBlockData = this.world.getBlockMetadata(this.posX, this.posY, this.posZ);
            this.world.getChunkFromBlockCoords(this.posX, this.posZ).markDirty();
        }
    }

    public Packet getDescriptionPacket() {
        return null;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void markRemoved() {
        this.removed = true;
    }

    public void unmarkRemoved() {
        this.removed = false;
    }

    public boolean receiveClientEvent(int id, int type) {
        return false;
    }

    public void clearCache() {
        // Makes the next getBlock and getBlockData calls query the world again.
        this.cachedBlock = null;
        this.cachedBlockData = -1;
    }

    public void addInfo(CrashReportCategory category) {
        category.addCrashSection("Name", new BlockNameCallable(this));
        CrashReportCategory.addBlockInfo(category, this.posX, this.posY, this.posZ, this.getBlock(), this.getBlockData());
        category.addCrashSection("Actual block type", new BlockStateCallable(this));
        category.addCrashSection("Actual block data value", new BlockDataCallable(this));
    }

    static {
        // Each string here is the "id" written to saved data. Renaming one would make create warn
        // about and skip tiles saved under the old name.
        registerTileEntity(FurnaceTileEntity.class, "Furnace");
        registerTileEntity(ChestTileEntity.class, "Chest");
        registerTileEntity(ChestTileEntity2.class, "EnderChest");
        registerTileEntity(JukeboxTileEntity.class, "RecordPlayer");
        registerTileEntity(DispenserBlockEntity.class, "Trap");
        registerTileEntity(DropperContainer.class, "Dropper");
        registerTileEntity(SignTileEntity.class, "Sign");
        registerTileEntity(MobSpawnerTileEntity.class, "MobSpawner");
        registerTileEntity(MusicTileEntity.class, "Music");
        registerTileEntity(PistonMovingBlockEntity.class, "Piston");
        registerTileEntity(PistonTileEntity.class, "Cauldron");
        registerTileEntity(EnchantingTableTileEntity.class, "EnchantTable");
        registerTileEntity(ConnectedBlockVariant.class, "Airportal");
        registerTileEntity(InventoryTileEntity.class, "Control");
        registerTileEntity(BeaconBlockEntity.class, "Beacon");
        registerTileEntity(SkullTileEntity.class, "Skull");
        registerTileEntity(TileEntityTicker.class, "DLDetector");
        registerTileEntity(HopperTileEntity.class, "Hopper");
        registerTileEntity(ComparatorTileEntity.class, "Comparator");
        registerTileEntity(TileEntityItemFrame.class, "FlowerPot");
    }
}
