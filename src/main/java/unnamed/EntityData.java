package unnamed;

/**
 * What a client needs to spawn a painting (see SpawnPacket): the entity id, the block it hangs
 * on, the direction it faces (0 south, 1 west, 2 north, 3 east) and its motive.
 */
public class EntityData {
    private final int id;
    public final int x;
    public final int y;
    public final int z;
    /** The direction it faces. */
    public final int data;
    public final Kind kind;

    public EntityData(int id, int x, int y, int z, int direction, Kind kind) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.data = direction;
        this.kind = kind;
    }

    /** The data of a hanging entity (for a painting of the given motive). */
    public EntityData(HangingEntity entity, Kind kind) {
        // The hanging entity's block and facing are copied as they are now.
        this(entity.getEntityId(), entity.blockX, entity.blockY, entity.blockZ, entity.facing, kind);
    }

    public int getId() {
        return this.id;
    }

    /**
     * A painting motive: its name (as sent and saved) and size in pixels, 16 to a block.
     */
    public enum Kind {
        /**
         * Sizes are in pixels, 16 to a block: SKELETON at 64 by 48 covers 4 by 3 blocks. The name
         * strings are what byName matches, so renaming one stops older names from resolving.
         */
        KEBAB("Kebab", 16, 16), AZTEC("Aztec", 16, 16), ALBAN("Alban", 16, 16), AZTEC_2("Aztec2", 16, 16),
        BOMB("Bomb", 16, 16), PLANT("Plant", 16, 16), WASTELAND("Wasteland", 16, 16), POOL("Pool", 32, 16),
        COURBET("Courbet", 32, 16), SEA("Sea", 32, 16), SUNSET("Sunset", 32, 16), CREEBET("Creebet", 32, 16),
        WANDERER("Wanderer", 16, 32), GRAHAM("Graham", 16, 32), MATCH("Match", 32, 32), BUST("Bust", 32, 32),
        STAGE("Stage", 32, 32), VOID("Void", 32, 32), SKULL_AND_ROSES("SkullAndRoses", 32, 32), WITHER("Wither", 32, 32),
        FIGHTERS("Fighters", 64, 32), POINTER("Pointer", 64, 64), PIGSCENE("Pigscene", 64, 64), BURNING_SKULL("BurningSkull", 64, 64),
        SKELETON("Skeleton", 64, 48), DONKEY_KONG("DonkeyKong", 64, 48);

        public final String name;
        public final int width;
        public final int height;

        Kind(String name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }

        /** The motive of that name; null when there is none. */
        public static Kind byName(String name) {
            // Linear, case-sensitive scan over the motives; a null or unknown name gives null.
            for (Kind kind : values()) {
                if (kind.name.equals(name)) {
                    return kind;
                }
            }
            return null;
        }
    }
}
