package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics a player's actions count (animals bred, items crafted and used, ...), each with
 * its id; achievements (see Achievements) are statistics too.
 */
public final class StatList {
    public static final List<Stat> itemStats = new ArrayList<Stat>();
    /**
     * Indexed by item id, so ids must lie in 0 to 31999. Others throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final Stat[] objectCraftStats = new Stat[32000];
    public static final Stat[] objectUseStats = new Stat[32000];
    /** Blocks mined, by block id. */
    public static final Stat[] mineBlockStats = new Stat[4096];

    static {
        // One statistic is made for every index, whether a block has that id or not.
        for (int i = 0; i < mineBlockStats.length; ++i) {
            mineBlockStats[i] = new Stat("stat.mineBlock." + i, false);
        }
    }
    public static final Stat animalsBred = new Stat("stat.animalsBred", false);
    /**
     * Carries an achievement id and is marked as an achievement.
     */
    public static final Stat fireballThrown = new Stat("achievement.ghast", true);

    static {
        // Static initializers run in source order, so this comes after the fields above are set.
        for (Item item : Item.itemRegistry) {
            getCraftStat(Item.getIdFromItem(item));
        }
    }

    private StatList() {
    }

    /**
     * The crafted/used statistics of an item id, made when first asked for (every item's when
     * the statistics are loaded, so the screen's lists hold them on either side).
     */
    public static Stat getCraftStat(int itemId) {
        // Craft and use statistics are made together. A non-null craft entry therefore means the
        // use entry exists too.
        if (objectCraftStats[itemId] == null) {
            Item item = Item.getItemById(itemId);
            // Ids with no item still get statistics, named "item." plus the id, with a null item.
            String name = item != null ? item.getUnlocalizedName() + ".name" : "item." + itemId;
            objectCraftStats[itemId] = new ConfiguredEntry("stat.craftItem." + itemId, new ChatComponentTranslation("stat.craftItem", new ChatComponentTranslation(name)), item).createCopy();
            objectUseStats[itemId] = new ConfiguredEntry("stat.useItem." + itemId, new ChatComponentTranslation("stat.useItem", new ChatComponentTranslation(name)), item).createCopy();
            // Only craft statistics go into itemStats, once per id.
            itemStats.add(objectCraftStats[itemId]);
        }
        return objectCraftStats[itemId];
    }

    /** The registered statistic of an id (see LayerSettings.createCopy), null when there is none. */
    public static Stat getStat(String id) {
        // The cast throws when the registry holds something other than a Stat under this id.
        return (Stat) LayerSettings.BY_ID.get(id);
    }

    /**
     * One statistic: its id and whether it is an achievement.
     */
    public static class Stat {
        public final String statId;
        public final boolean isAchievement;

        public Stat(String statId, boolean isAchievement) {
            this.statId = statId;
            this.isAchievement = isAchievement;
        }

        @Override
        public String toString() {
            return this.statId;
        }
    }
}
