package unnamed;

import java.util.Random;

/**
 * A flower block; its metadata picks the kind. Block 0 holds the dandelion, block 1 the other
 * kinds (poppy, blue orchid, allium, houstonia, four tulips, oxeye daisy).
 */
public class Flower extends PlantBlock {
    /**
     * The outer index is the block type (0 yellow, 1 red) and a name's position in its inner array
     * is its metadata.
     */
    private static final String[][] NAMES = {{"dandelion"}, {"poppy", "blueOrchid", "allium", "houstonia", "tulipRed", "tulipOrange", "tulipWhite", "tulipPink", "oxeyeDaisy"}};
    /** The kinds of block 1 by metadata. */
    public static final String[] RED_KINDS = NAMES[1];
    private final int type;

    public Flower(int type) {
        super(Material.plant);
        this.type = type;
    }

    /** A flower name for natural growth: mostly poppies and dandelions. */
    public static String randomName(Random random) {
        // Two draws in three give "dandelion" and one in three gives "poppy".
        return random.nextInt(3) > 0 ? "dandelion" : "poppy";
    }

    /** The flower block of that name; null for an unknown name. */
    public static Flower getByName(String name) {
        for (int type = 0; type < NAMES.length; ++type) {
            for (String n : NAMES[type]) {
                if (n.equals(name)) {
                    // Names from the first array map to yellowFlower and all others to redFlower.
                    return (Flower) (type == 0 ? Blocks2.yellowFlower : Blocks2.redFlower);
                }
            }
        }
        return null;
    }

    /** The metadata of the flower of that name; 0 for an unknown name. */
    public static int getMetadata(String name) {
        for (String[] names : NAMES) {
            for (int meta = 0; meta < names.length; ++meta) {
                if (names[meta].equals(name)) {
                    return meta;
                }
            }
        }
        // "dandelion" and "poppy" also have metadata 0, so an unknown name cannot be told apart
        // from either.
        return 0;
    }

    @Override
    public int damageDropped(int meta) {
        // The dropped item keeps the metadata, so it keeps the flower kind.
        return meta;
    }

    @Override
    public String getUnlocalizedName() {
        return super.getUnlocalizedName();
    }

    public int getType() {
        return this.type;
    }
}
