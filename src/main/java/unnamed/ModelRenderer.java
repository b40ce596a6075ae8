package unnamed;

/**
 * A screen that shows its entries through a ForwardingModelBox list: it answers the list's
 * questions (how many rows, which is selected, how wide) and draws each row.
 */
public interface ModelRenderer {

    /** Number of rows. */
    int getBoxHeight();

    /** A row was clicked (twice quickly when doubleClick). */
    void setRotation(int index, boolean doubleClick, int mouseX, int mouseY);

    /** Whether the row is the selected one. */
    boolean isVisible(int index);

    /** Draws what lies behind the rows. */
    void compileDisplayList();

    /** Draws one row at x, y. */
    void addBox(int index, int x, int y, int slotHeight, int mouseX, int mouseY);

    /** Width of a row. */
    int getTextureOffsetX();

    /** Height of all rows together. */
    int getTextureOffsetY();
}
