package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The names structures and their pieces are saved under, so that a saved structure is rebuilt
 * with the same classes when its chunks are loaded again.
 */
public class StructureRegistry {
    /**
     * The two maps are kept in step by register. Registering a name or class twice overwrites the
     * earlier mapping.
     */
    private static final Map nameToClass = new HashMap();
    private static final Map classToName = new HashMap();

    static {
        register(VillageStart.class, "Village");
        register(MazeStructure.class, "Stronghold");
        register(RandomStructureStart.class, "Mineshaft");
        register(ChunkStructureStart.class, "Temple");
        register(StructureStart.class, "ViW");
        register(ConnectorPiece.class, "ViSR");
        register(VillageHut.class, "ViSH");
        register(StartPiece.class, "SHStart");
        register(BuildingPiece.class, "SHSD");
        register(RoomPiece.class, "MSRoom");
        register(Piece.class, "TePy");
        register(SwampHut.class, "TeSH");
        register(OceanPiece.class, "TeOR");
    }

    private static void register(Class type, String name) {
        nameToClass.put(name, type);
        classToName.put(type, name);
    }

    /**
     * The lookup is by exact class, so an unregistered subclass gets null.
     */
    public static String getId(StructurePiece structure) {
        return (String) classToName.get(structure.getClass());
    }

    public static String getId(ChildPiece piece) {
        return (String) classToName.get(piece.getClass());
    }

    /**
     * An unknown id gives null. The class needs a no-argument constructor; any exception while
     * creating it also gives null.
     */
    private static Object create(NBTTagCompound tag) {
        Class type = (Class) nameToClass.get(tag.getString("id"));

        if (type == null) {
            return null;
        }

        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /** A structure read back from its tag, or null when the tag names no known structure. */
    public static StructurePiece createStructure(NBTTagCompound tag, World world) {
        Object structure = create(tag);

        // The instanceof check also rejects null and ids that name a piece rather than a
        // structure.
        if (!(structure instanceof StructurePiece)) {
            return null;
        }

        ((StructurePiece) structure).readFromNbt(world, tag);
        return (StructurePiece) structure;
    }

    /** A piece read back from its tag, or null when the tag names no known piece. */
    public static ChildPiece createPiece(NBTTagCompound tag, World world) {
        Object piece = create(tag);

        // The instanceof check also rejects null and ids that name a structure rather than a
        // piece.
        if (!(piece instanceof ChildPiece)) {
            return null;
        }

        ((ChildPiece) piece).load(world, tag);
        return (ChildPiece) piece;
    }
}
