package unnamed;

/** A GuiSlot list whose rows are drawn by drawListItem. */
public abstract class ListWidget extends GuiSlot {
    public ListWidget(GameContext mc, int width, int height, int top, int bottom, int slotHeight) {
        super(mc, width, height, top, bottom, slotHeight);
    }

    protected abstract void drawListItem(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY);

    /**
     * Subclasses draw their rows in drawListItem; this override only forwards every argument
     * unchanged.
     */
    @Override
    protected void drawSlot(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY) {
        this.drawListItem(index, x, y, slotHeight, tessellator, mouseX, mouseY);
    }
}
