/*
 * Fills a scrollable stats list with the items that have a nonzero depleted, crafted or used
 * count, and draws each row. A row shows the item at x+40, then the crafted, used and entry stats
 * at x+115, x+165 and x+215. The background tiles behind those columns shift by one pixel for the
 * column that the inherited column field selects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

class CraftingResultPanel extends StatsSlot {

	final StatsGui parentScreen;

	public CraftingResultPanel(StatsGui statsGui) {
		super(statsGui);
		parentScreen = statsGui;
		statList = new ArrayList();
		Iterator iterator = StatList.itemStats.iterator();

		// Only list items that have a depleted, crafted or used stat
		while (iterator.hasNext()) {
			ConfiguredEntry entry = (ConfiguredEntry) iterator.next();
			// Only whether this stays zero matters. The else-if chain stops at the first positive
			// count, so an item is added at most once per pass.
			int hasStats = 0;
			// The item id indexes the crafted and used stat arrays; their entries may be null and
			// are checked before they are read.
			int itemId = Item.getIdFromItem(entry.getItem());
			if (statsGui.minecraft.readStat(entry) > 0) {
				hasStats += 5;
			} else if (StatList.objectCraftStats[itemId] != null
					&& statsGui.minecraft.readStat(StatList.objectCraftStats[itemId]) > 0) {
				hasStats += 5;
			} else if (StatList.objectUseStats[itemId] != null
					&& statsGui.minecraft.readStat(StatList.objectUseStats[itemId]) > 0) {
				hasStats += 5;
			}

			if (hasStats != 0) {
				statList.add(entry);
			}
		}

		// The scroll list is created only after statList is filled, with this panel and the screen
		// passed in.
		this.scrollList = new ScrollList(this, statsGui);
	}

	@Override
	protected void drawSlotBackground(int x, int y, Tessellator background) {
		super.drawSlotBackground(x, y, background);
		// The selected column's tile is drawn one pixel right and one down; the others sit at
		// their base position.
		if (this.column == 0) {
			parentScreen.drawBackground(x + 115 - 18 + 1, y + 1 + 1, 72, 18);
		} else {
			parentScreen.drawBackground(x + 115 - 18, y + 1, 72, 18);
		}

		if (this.column == 1) {
			parentScreen.drawBackground(x + 165 - 18 + 1, y + 1 + 1, 18, 18);
		} else {
			parentScreen.drawBackground(x + 165 - 18, y + 1, 18, 18);
		}

		if (this.column == 2) {
			parentScreen.drawBackground(x + 215 - 18 + 1, y + 1 + 1, 36, 18);
		} else {
			parentScreen.drawBackground(x + 215 - 18, y + 1, 36, 18);
		}

	}

	@Override
	protected void drawSlotItems(int index, int x, int y, int width, Tessellator background, int mouseX, int mouseY) {
		ConfiguredEntry entry = getStat(index);
		Item item = entry.getItem();
		StatsGui.access$3700(parentScreen, x + 40, y, item);
		int itemId = Item.getIdFromItem(item);
		// Each drawStat call also receives whether the row index is even.
		drawStat(StatList.objectCraftStats[itemId], x + 115, y, index % 2 == 0);
		drawStat(StatList.objectUseStats[itemId], x + 165, y, index % 2 == 0);
		drawStat(entry, x + 215, y, index % 2 == 0);
	}

	@Override
	protected String getStatName(int type) {
		// Type 1 maps to crafted, type 2 to used, and any other value to depleted.
		return type == 1 ? "stat.crafted" : type == 2 ? "stat.used" : "stat.depleted";
	}
}
