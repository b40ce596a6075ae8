package unnamed;

/**
 * A scrolling list whose steps go by the names the list screens of this client use: the row
 * count (getTextureHeight), a click on a row (setRotation), the highlighted row (isVisible), the
 * backdrop (compileDisplayList), drawing one row (addBox) and the list's content height and row
 * width (getBoxHeight, getBoxWidth).
 */
public abstract class ModelBoxBase extends GuiSlot {

    public ModelBoxBase(GameContext mc, int width, int height, int top, int bottom, int slotHeight) {
        super(mc, width, height, top, bottom, slotHeight);
    }

    /**
     * The row count. In ModelRenderer the row count is getBoxHeight instead; here getBoxHeight is
     * the total height.
     */
    protected abstract int getTextureHeight();

    protected abstract void setRotation(int index, boolean doubleClick, int mouseX, int mouseY);

    protected abstract boolean isVisible(int index);

    protected abstract void compileDisplayList();

    protected abstract void addBox(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY);

    /** Width of a row. */
    protected abstract int getBoxWidth();

    /** Height of all rows together. */
    protected abstract int getBoxHeight();

    /**
     * Each GuiSlot hook below only forwards to the abstract method with the client's name, so
     * subclasses implement only those names.
     */
    @Override
    protected int getSize() {
        return this.getTextureHeight();
    }

    @Override
    protected void elementClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
        this.setRotation(index, doubleClick, mouseX, mouseY);
    }

    @Override
    protected boolean isSelected(int index) {
        return this.isVisible(index);
    }

    @Override
    protected void drawBackground() {
        this.compileDisplayList();
    }

    @Override
    protected void drawSlot(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY) {
        this.addBox(index, x, y, slotHeight, tessellator, mouseX, mouseY);
    }

    @Override
    public int getListWidth() {
        return this.getBoxWidth();
    }

    /**
     * This must be the height of all rows in pixels, not the row count that getSize gives.
     */
    @Override
    protected int getContentHeight() {
        return this.getBoxHeight();
    }
}
