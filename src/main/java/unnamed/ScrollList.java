package unnamed;

import java.util.Comparator;

/**
 * Sorts the rows of an item statistics list (ConfiguredEntry) by the list's sort column:
 * 0 crafted, 1 used, 2 the row's own statistic; most first (or least, by sortOrder), then by
 * item id.
 */
public class ScrollList implements Comparator {
    private final StatsSlot list;
    private final StatsGui screen;

    public ScrollList(StatsSlot list, StatsGui screen) {
        this.list = list;
        this.screen = screen;
    }

    /**
     * Columns 0 and 1 index the per-item stat arrays by item id. Any other column uses the entry
     * itself as the statistic.
     */
    private StatList.Stat statOf(ConfiguredEntry entry, int column) {
        int id = Item.getIdFromItem(entry.getItem());
        switch (column) {
            case 0:
                return StatList.objectCraftStats[id];
            case 1:
                return StatList.objectUseStats[id];
            default:
                return entry;
        }
    }

    @Override
    public int compare(Object first, Object second) {
        ConfiguredEntry a = (ConfiguredEntry) first;
        ConfiguredEntry b = (ConfiguredEntry) second;
        // A negative sortColumn leaves the rows in item id order.
        if (this.list.sortColumn >= 0) {
            int countA = this.screen.minecraft.readStat(this.statOf(a, this.list.sortColumn));
            int countB = this.screen.minecraft.readStat(this.statOf(b, this.list.sortColumn));
            if (countA != countB) {
                // countB - countA puts bigger counts first, and sortOrder's sign sets the
                // direction. For example, counts 5 and 3 give -2, so with sortOrder 1 the row with
                // 5 comes first.
                return (countB - countA) * this.list.sortOrder;
            }
        }
        return Item.getIdFromItem(a.getItem()) - Item.getIdFromItem(b.getItem());
    }
}
