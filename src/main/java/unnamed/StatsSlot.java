package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.lwjgl.input.Mouse;

/**
 * A statistics list of items or blocks with three value columns at x + 115, 165 and 215 under a
 * header of icons: pressing a header icon sorts the rows by that column (again: the other way).
 * Subclasses fill statList, draw the header icons (drawSlotBackground) and the rows
 * (drawSlotItems), and set scrollList to the comparator that sorts by sortColumn.
 */
public abstract class StatsSlot extends StatsList {
    private static final int HEADER_HEIGHT = 20;
    /** The rows (ConfiguredEntry, one per item). */
    protected List statList = new ArrayList();
    /** Sorts the rows by sortColumn and sortOrder. */
    protected Comparator scrollList;
    /** The header column under the pressed mouse, or -1. */
    protected int column = -1;
    /** The column the rows are sorted by, or -1; and 1 or -1 for the direction. */
    protected int sortColumn = -1;
    protected int sortOrder = 1;
    private boolean wasDown;

    protected StatsSlot(StatsGui parentScreen) {
        super(parentScreen, 20);
        // The header takes the top 20 pixels of the list area, and the rows start below it.
        this.top += HEADER_HEIGHT;
    }

    @Override
    protected int getSize() {
        return this.statList.size();
    }

    protected ConfiguredEntry getStat(int index) {
        return (ConfiguredEntry) this.statList.get(index);
    }

    /** The translation key of a column's name: 0, 1 or 2. */
    protected abstract String getStatName(int type);

    /** The header: the column icons; the base only lets the pressed column go once the mouse is up. */
    protected void drawSlotBackground(int x, int y, Tessellator tessellator) {
        if (!Mouse.isButtonDown(0)) {
            this.column = -1;
        }
    }

    protected abstract void drawSlotItems(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY);

    @Override
    protected void drawSlot(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY) {
        this.drawSlotItems(index, x, y, slotHeight, tessellator, mouseX, mouseY);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        boolean down = Mouse.isCreated() && Mouse.isButtonDown(0);
        // The same left edge as the rows: the list is centred, then moved 2 in. Header x values
        // are relative to this edge.
        int left = this.left + this.width / 2 - this.getListWidth() / 2 + 2;
        int headerTop = this.top - HEADER_HEIGHT + 1;
        // Acts only on the press itself (down now, up last frame), so holding the button sorts
        // once.
        if (down && !this.wasDown && mouseY >= headerTop && mouseY < this.top) {
            this.headerClicked(mouseX - left);
        }
        // Updated every frame, also outside the header. A press that starts elsewhere and is
        // dragged in does not count.
        this.wasDown = down;
        super.drawScreen(mouseX, mouseY, partialTicks);
        // Drawn after the rows, so the header lies over anything scrolled under it.
        this.drawSlotBackground(left, headerTop, Tessellator.instance);
        // The tooltip shows only while the mouse is within the header's height.
        if (mouseY >= headerTop && mouseY < this.top) {
            int hovered = this.columnAt(mouseX - left);
            if (hovered >= 0) {
                String name = Translations.translate(this.getStatName(hovered));
                this.mc.fontRenderer.drawStringWithShadow(name, mouseX + 12, mouseY - 12, -1);
            }
        }
    }

    /** The column whose header icon lies at x (relative to the row's left), or -1. */
    private int columnAt(int x) {
        // Each icon spans the 18 pixels up to its column's end: 97 to 115, 147 to 165 and 197 to
        // 215, ends included.
        int[] ends = {115, 165, 215};
        for (int i = 0; i < ends.length; ++i) {
            if (x >= ends[i] - 18 && x <= ends[i]) {
                return i;
            }
        }
        return -1;
    }

    /** A press on the header: sorts by the pressed column, the other way when it is sorted already. */
    protected void headerClicked(int x) {
        int hit = this.columnAt(x);
        if (hit < 0) {
            return;
        }
        this.column = hit;
        // Pressing the sorted column again flips the direction. A new column always starts at 1.
        if (this.sortColumn == hit) {
            this.sortOrder = -this.sortOrder;
        } else {
            this.sortColumn = hit;
            this.sortOrder = 1;
        }
        // Without a comparator only the column state changes, and the rows keep their order.
        if (this.scrollList != null) {
            Collections.sort(this.statList, this.scrollList);
        }
        // The sound plays only when a column was hit.
        this.mc.getSoundHandler().playSound(ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));
    }
}
