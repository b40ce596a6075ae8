/*
 * Keeps the list's screen bounds, row height and scroll offset, and uses them both to draw rows
 * and to map mouse points back to rows. drawScreen clamps the scroll, draws a dark panel, then
 * calls drawSlot for each row that overlaps it, framing rows the subclass reports as selected.
 * mouseClicked maps the point back with the same top padding and scroll, and remembers the last
 * row and time to detect double clicks.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A scrolling list of equal-height rows between top and bottom of a screen: rows are drawn by
 * drawSlot, a click on a row calls elementClicked (twice within 250 ms is a double click).
 */
public abstract class GuiSlot {
    protected final GameContext mc;
    protected int width;
    protected int height;
    protected int top;
    protected int bottom;
    protected int left;
    protected int right;
    protected final int slotHeight;
    protected float amountScrolled;
    /**
     * Row of the last left click on a row, -1 until there is one; it serves only double-click
     * detection and is separate from isSelected.
     */
    private int selectedElement = -1;
    private long lastClicked;

    public GuiSlot(GameContext mc, int width, int height, int top, int bottom, int slotHeight) {
        this.mc = mc;
        this.slotHeight = slotHeight;
        this.setDimensions(width, height, top, bottom);
    }

    public void setDimensions(int width, int height, int top, int bottom) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        // Resets the horizontal bounds to span the full width, so any setSlotXBoundsFromLeft call
        // must come after this one.
        this.left = 0;
        this.right = width;
    }

    /** Places the list at a left edge, keeping its width. */
    public void setSlotXBoundsFromLeft(int left) {
        this.left = left;
        this.right = left + this.width;
    }

    protected abstract int getSize();

    protected abstract void elementClicked(int index, boolean doubleClick, int mouseX, int mouseY);

    protected abstract boolean isSelected(int index);

    protected abstract void drawSlot(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY);

    protected void drawBackground() {
    }

    protected int getContentHeight() {
        return this.getSize() * this.slotHeight;
    }

    public int getSlotHeight() {
        return this.slotHeight;
    }

    /** Width of a row; rows are centred. */
    public int getListWidth() {
        return 220;
    }

    /** The row at a screen point, or -1. */
    public int getSlotIndexFromScreenCoords(int x, int y) {
        int rowLeft = this.left + this.width / 2 - this.getListWidth() / 2;
        int rowRight = rowLeft + this.getListWidth();
        // The 4 matches the top padding drawScreen adds; e.g. top 32, scroll 10, slot height 36
        // and y 80 give relY 54 and row 1.
        int relY = y - this.top + (int) this.amountScrolled - 4;
        int index = relY / this.slotHeight;
        // relY >= 0 is needed because integer division rounds toward zero, so a point in the
        // padding (relY -3) would otherwise give row 0.
        return x >= rowLeft && x <= rowRight && y >= this.top && y <= this.bottom && relY >= 0 && index < this.getSize() ? index : -1;
    }

    public int getMaxScroll() {
        // Content height minus the visible height less its padding; e.g. 10 rows of 36 between top
        // 32 and bottom 200 give 360 - 164 = 196, and a list that fits gives 0.
        return Math.max(0, this.getContentHeight() - (this.bottom - this.top - 4));
    }

    /** Keeps the scroll amount between 0 and the largest useful scroll. */
    protected void bindAmountScrolled() {
        this.amountScrolled = Math.max(0.0F, Math.min(this.amountScrolled, this.getMaxScroll()));
    }

    public void scrollBy(int amount) {
        this.amountScrolled += amount;
        this.bindAmountScrolled();
    }

    public int getAmountScrolled() {
        return (int) this.amountScrolled;
    }

    /** A left click on a row selects it; the same row again within 250 ms is a double click. */
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton != 0) {
            return;
        }
        int index = this.getSlotIndexFromScreenCoords(mouseX, mouseY);
        if (index >= 0) {
            long now = System.currentTimeMillis();
            // The callback sees the previous row and time, since they are stored only after it
            // returns.
            boolean doubleClick = index == this.selectedElement && now - this.lastClicked < 250L;
            this.elementClicked(index, doubleClick, mouseX, mouseY);
            this.selectedElement = index;
            this.lastClicked = now;
        }
    }

    public void mouseReleased(int mouseX, int mouseY, int state) {
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Clamped here too, so a shrunken list or resized screen does not leave the scroll past
        // the end.
        this.bindAmountScrolled();
        this.drawBackground();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_FOG);
        GuiRect.drawRect(this.left, this.top, this.right, this.bottom, 0xC0101010);
        int rowLeft = this.left + this.width / 2 - this.getListWidth() / 2 + 2;
        int y = this.top + 4 - (int) this.amountScrolled;
        Tessellator tessellator = Tessellator.instance;
        for (int i = 0; i < this.getSize(); ++i) {
            int rowY = y + i * this.slotHeight;
            int rowHeight = this.slotHeight - 4;
            // Rows wholly outside the panel are skipped; rows partly outside are still drawn.
            if (rowY + rowHeight < this.top || rowY > this.bottom) {
                continue;
            }
            if (this.isSelected(i)) {
                int l = this.left + this.width / 2 - this.getListWidth() / 2;
                int r = l + this.getListWidth();
                // A grey box 2 pixels beyond the row with a black box 1 pixel inside it leaves a
                // 1-pixel grey frame.
                GuiRect.drawRect(l, rowY - 2, r, rowY + rowHeight + 2, 0xFF808080);
                GuiRect.drawRect(l + 1, rowY - 1, r - 1, rowY + rowHeight + 1, 0xFF000000);
            }
            this.drawSlot(i, rowLeft, rowY, rowHeight, tessellator, mouseX, mouseY);
        }
    }
}
