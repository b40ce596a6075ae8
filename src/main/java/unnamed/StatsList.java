package unnamed;

import org.lwjgl.input.Mouse;

/**
 * One list of the statistics screen (general, blocks, items, mobs): a GuiSlot between the title
 * and the tab buttons, scrolled with the mouse wheel or with the two buttons set by setSize.
 */
public abstract class StatsList extends GuiSlot {
    protected final StatsGui parentScreen;
    private int scrollUpButtonId = -1;
    private int scrollDownButtonId = -1;

    protected StatsList(StatsGui parentScreen, int slotHeight) {
        // The list runs from y 32 to 64 above the bottom, leaving room for the title and the
        // buttons.
        super(parentScreen.mc, parentScreen.width, parentScreen.height, 32, parentScreen.height - 64, slotHeight);
        this.parentScreen = parentScreen;
    }

    /** The ids of the buttons that scroll the list up and down. */
    public void setSize(int upButtonId, int downButtonId) {
        this.scrollUpButtonId = upButtonId;
        this.scrollDownButtonId = downButtonId;
    }

    /** Number of rows. */
    public int size() {
        return this.getSize();
    }

    /** A button of the screen was pressed: the scroll buttons move the list by two thirds of a page. */
    public void actionPerformed(Button3 button) {
        // A disabled button does nothing, even when it is a scroll button.
        if (!button.enabled) {
            return;
        }
        // Two thirds of the visible height: a list 150 pixels tall moves 100.
        int step = (this.bottom - this.top) * 2 / 3;
        if (button.id == this.scrollUpButtonId) {
            this.scrollBy(-step);
        } else if (button.id == this.scrollDownButtonId) {
            this.scrollBy(step);
        }
    }

    @Override
    protected void elementClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
    }

    @Override
    protected boolean isSelected(int index) {
        return false;
    }

    @Override
    protected void drawBackground() {
        this.parentScreen.drawDefaultBackground();
    }

    /** Draws the rows; the mouse wheel scrolls the list. */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // getDWheel gives the motion since it was last read, so it is read once per frame, here.
        int wheel = Mouse.isCreated() ? Mouse.getDWheel() : 0;
        if (wheel != 0) {
            // Each wheel event moves one row, whatever its size. Turning the wheel up moves
            // towards the top.
            this.scrollBy(wheel > 0 ? -this.slotHeight : this.slotHeight);
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /** Draws a statistic's value right-aligned at x (a dash when there is none), lighter on even rows. */
    protected void drawStat(StatList.Stat stat, int x, int y, boolean even) {
        String text = "-";
        if (stat != null) {
            int value = this.parentScreen.minecraft.readStat(stat);
            // LayerSettings statistics format their own value. Others show the plain number.
            if (stat instanceof LayerSettings) {
                text = ((LayerSettings) stat).format(value);
            } else {
                text = String.valueOf(value);
            }
        }
        FontRenderer font = this.mc.fontRenderer;
        // The text ends at x, so columns line up on their right edge.
        font.drawStringWithShadow(text, x - font.getStringWidth(text), y + 5, even ? 16777215 : 9474192);
    }
}
