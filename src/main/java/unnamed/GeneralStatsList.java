/*
 * Builds the rows of a statistics list and draws them. The constructor takes the entries of
 * LayerSettings.BY_ID that are not visible, not ConfigEntry, and whose names lack the mine-block,
 * kill-entity and killed-by prefixes, then sorts them by name. drawSlot then paints one 10-pixel
 * row per entry: the display name on the left and the formatted value from readStat on the right.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The "General" tab: every counted statistic that belongs to no item, block or mob (distance
 * walked, time played, ...), its name left and its value right, sorted by id.
 */
public class GeneralStatsList extends StatsList {
    private final List stats = new ArrayList();

    public GeneralStatsList(StatsGui parentScreen) {
        super(parentScreen, 10);
        for (Object o : LayerSettings.BY_ID.values()) {
            LayerSettings stat = (LayerSettings) o;
            // Any one of these tests drops an entry, so only entries that pass all five reach the
            // list.
            if (!stat.isVisible() && !(stat instanceof ConfigEntry) && !stat.name.startsWith("stat.mineBlock.")
                    && !stat.name.startsWith("stat.killEntity.") && !stat.name.startsWith("stat.entityKilledBy.")) {
                this.stats.add(stat);
            }
        }
        // String.compareTo orders the names lexicographically, so "stat.jump" comes before
        // "stat.walk".
        Collections.sort(this.stats, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return ((LayerSettings) a).name.compareTo(((LayerSettings) b).name);
            }
        });
    }

    @Override
    protected int getSize() {
        return this.stats.size();
    }

    @Override
    protected int getContentHeight() {
        // Each row is 10 high, matching the slot height passed to super.
        return this.getSize() * 10;
    }

    @Override
    protected void drawSlot(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY) {
        LayerSettings stat = (LayerSettings) this.stats.get(index);
        FontRenderer font = this.mc.fontRenderer;
        // Even and odd rows alternate between two colours.
        int color = index % 2 == 0 ? 16777215 : 9474192;
        font.drawStringWithShadow(stat.getDisplayName().getUnformattedText(), x + 2, y + 1, color);
        String value = stat.format(this.parentScreen.minecraft.readStat(stat));
        // The value's right edge sits at x + 215, so a 30-pixel-wide value starts at x + 185.
        font.drawStringWithShadow(value, x + 2 + 213 - font.getStringWidth(value), y + 1, color);
    }
}
