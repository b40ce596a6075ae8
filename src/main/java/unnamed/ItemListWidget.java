/*
 * A scrolling list whose rows come from the shared CreativeScreen.entries. Each row is 24 px tall,
 * and the list spans from y 80 to 37 px above the screen bottom. Each row draws an 18-px slot box
 * cut from the inventory texture, the item inside it and the entry's label. Clicking a row records
 * the selection, refreshes the owner's entries and copies the entry's text into the search field.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Scrolling list of the screen's entries; each row shows an item box and a label.
 */
class ItemListWidget extends ListWidget {
    public int selectedIndex = -1;
    final CreativeScreen owner;

    public ItemListWidget(CreativeScreen screen) {
        super(screen.minecraft, screen.width, screen.height, 80, screen.height - 37, 24);
        owner = screen;
    }

    /**
     * Draws the slot box with the item rendered inside it.
     */
    private void drawEntry(final int x, final int y, final Item item) {
        // The box sits 1 px into the row and the item 2 px, so the item lands inside the box
        // border.
        drawAt(x + 1, y + 1);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        RenderHelper.setupGuiLighting();
        CreativeScreen.itemRenderer.renderItemAndEffectIntoGUI(owner.fontRenderer,
                                      owner.minecraft.getTextureManager(),
                                      new ItemStack2(item, 1, 0), x + 2, y + 2);
        // Lighting and normal rescaling are turned off again so the label drawn next is not lit.
        RenderHelper.disableLighting();
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
    }

    // Draws the slot box from the texture region at (0, 0).
    private void drawAt(int x, int y) { drawTextureRegion(x, y, 0, 0); }

    private void drawTextureRegion(int x, int y, int u, int v) {
        // The colour is reset to white so an earlier tint does not colour the box.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        owner.minecraft.getTextureManager().bindTexture(GuiRect.inventoryTexture);
        // UVs are scaled by 1/128. For example, the region at (0, 0) maps to texture coordinates 0
        // to 18/128 = 0.140625 on both axes.
        float f = 1f / 128, f1 = 1f / 128; int i4 = 1, i5 = 1;

        Tessellator t = Tessellator.instance;
        t.startDrawingQuads();
        t.addVertexWithUV(x + 0,  y + 18, owner.zLevel,
                          (u + 0)  * (i4 * f), (v + 18) * (i5 * f1));
        t.addVertexWithUV(x + 18, y + 18, owner.zLevel,
                          (u + 18) * (i4 * f), (v + 18) * (i5 * f1));
        t.addVertexWithUV(x + 18, y + 0,  owner.zLevel,
                          (u + 18) * (i4 * f), (v + 0)  * (i5 * f1));
        t.addVertexWithUV(x + 0,  y + 0,  owner.zLevel,
                          (u + 0)  * (i4 * f), (v + 0)  * (i5 * f1));
        t.draw();
    }

    /**
     * The row count is read from the shared list on each call, so changes to entries show on the
     * next draw.
     */
    @Override protected int getSize() { return CreativeScreen.entries.size(); }

    @Override protected void elementClicked(int index, boolean events, int cursorX, int cursorY) {
        selectedIndex = index;
        // The selection is stored before refreshEntries runs. The search text is then read at the
        // list's selected index after the refresh.
        owner.refreshEntries();
        owner.searchField.setText(((LabeledReference) CreativeScreen.entries.get(owner.itemList.selectedIndex)).text);
    }

    @Override protected boolean isSelected(int index) {
        return index == selectedIndex;
    }

    /**
     * Left empty, so no background is painted behind the rows.
     */
    @Override protected void drawBackground() {}

    /**
     * Draws an item box and label.
     */
    @Override protected void drawListItem(int index, int x, int y, int h,
                                          Tessellator t, int cursorX, int cursorY) {
        LabeledReference ref = (LabeledReference) CreativeScreen.entries.get(index);
        drawEntry(x, y, ref.holder);
        // The label starts at x + 23, which is 5 px right of the 18-px box.
        owner.fontRenderer.drawString(ref.label, x + 18 + 5, y + 6, 0xffffff);
    }
}
