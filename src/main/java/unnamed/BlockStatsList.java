/*
 * The constructor builds the rows once from StatList.itemStats. It keeps entries whose item is an
 * InteractableBlock and whose crafted, used or mined count, read through parentScreen.minecraft,
 * is above zero. It then installs an anonymous comparator as scrollList. The comparator and
 * drawSlotItems both look up the same three stats per item id, in the column order crafted, used,
 * mined.
 */
package unnamed;

import java.util.Comparator;

/**
 * The "Blocks" tab: the blocks that were crafted, used or mined, with those three counts; the
 * header icons sort by them.
 */
public class BlockStatsList extends StatsSlot {
    public BlockStatsList(final StatsGui parentScreen) {
        super(parentScreen);
        for (Object o : StatList.itemStats) {
            if (!(o instanceof ConfiguredEntry)) {
                continue;
            }
            ConfiguredEntry entry = (ConfiguredEntry) o;
            Item item = entry.getItem();
            if (!(item instanceof InteractableBlock)) {
                continue;
            }
            int id = Item.getIdFromItem(item);
            // && binds tighter than ||, so the length check guards only the mine lookup: an item
            // id past the end of mineBlockStats still qualifies through its crafted or used count.
            if (parentScreen.minecraft.readStat(entry) > 0
                    || parentScreen.minecraft.readStat(StatList.objectUseStats[id]) > 0
                    || id < StatList.mineBlockStats.length && parentScreen.minecraft.readStat(StatList.mineBlockStats[id]) > 0) {
                this.statList.add(entry);
            }
        }
        this.scrollList = new Comparator() {
            private StatList.Stat statOf(ConfiguredEntry entry, int column) {
                int id = Item.getIdFromItem(entry.getItem());
                if (column == 0) {
                    return StatList.objectCraftStats[id];
                }
                if (column == 1) {
                    return StatList.objectUseStats[id];
                }
                // Column 2, and any value other than 0 or 1, maps to the mine stat, or to null for
                // an id beyond mineBlockStats.
                return id < StatList.mineBlockStats.length ? StatList.mineBlockStats[id] : null;
            }

            @Override
            public int compare(Object first, Object second) {
                ConfiguredEntry a = (ConfiguredEntry) first;
                ConfiguredEntry b = (ConfiguredEntry) second;
                // When no column is chosen (sortColumn below zero), or when the counts are equal,
                // rows fall back to ascending item id, so the order is total.
                if (BlockStatsList.this.sortColumn >= 0) {
                    int countA = parentScreen.minecraft.readStat(this.statOf(a, BlockStatsList.this.sortColumn));
                    int countB = parentScreen.minecraft.readStat(this.statOf(b, BlockStatsList.this.sortColumn));
                    if (countA != countB) {
                        // countB - countA puts the larger count first. If a has 5 and b has 2, the
                        // result is -3 times sortOrder, so with sortOrder 1 a sorts ahead, and a
                        // negative sortOrder reverses that.
                        return (countB - countA) * BlockStatsList.this.sortOrder;
                    }
                }
                return Item.getIdFromItem(a.getItem()) - Item.getIdFromItem(b.getItem());
            }
        };
    }

    @Override
    protected void drawSlotBackground(int x, int y, Tessellator tessellator) {
        super.drawSlotBackground(x, y, tessellator);
        // ends are the right edges of the three columns, the same 115, 165 and 215 offsets that
        // drawSlotItems uses; each 18-pixel header icon is drawn just left of its end.
        int[] ends = {115, 165, 215};
        int[] icons = {18, 36, 54};
        for (int i = 0; i < 3; ++i) {
            // When column equals i, that icon is drawn one pixel right and one down, so it looks
            // pressed.
            int press = this.column == i ? 1 : 0;
            this.parentScreen.drawBackground(x + ends[i] - 18 + press, y + 1 + press, icons[i], 18);
        }
    }

    @Override
    protected void drawSlotItems(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY) {
        ConfiguredEntry entry = this.getStat(index);
        Item item = entry.getItem();
        StatsGui.access$3700(this.parentScreen, x + 40, y, item);
        int id = Item.getIdFromItem(item);
        // Passes true for even rows and false for odd ones, so alternate rows can differ.
        this.drawStat(StatList.objectCraftStats[id], x + 115, y, index % 2 == 0);
        this.drawStat(StatList.objectUseStats[id], x + 165, y, index % 2 == 0);
        this.drawStat(id < StatList.mineBlockStats.length ? StatList.mineBlockStats[id] : null, x + 215, y, index % 2 == 0);
    }

    @Override
    protected String getStatName(int type) {
        // Column header keys: 0 is crafted, 1 is used, and any other value is mined.
        return type == 0 ? "stat.crafted" : type == 1 ? "stat.used" : "stat.mined";
    }
}
