package unnamed;

/**
 * The behaviour of a control that lives in a screen's button list through its cell (a
 * SliderCell, getCell()): the cell hands its clicks, releases and per-draw updates here, so a
 * subclass (OptionSlider) only overrides mousePressed, mouseReleased, drawButton and
 * getHoverState.
 */
public class ChangeHandler extends GuiRect {
    private final SliderCell cell;

    public ChangeHandler(int id, int x, int y, int width, int height, String label) {
        // The cell is given this handler, so the cell's events reach the hooks below.
        this.cell = new SliderCell(this, id, x, y, label, width, height);
    }

    /** The button that stands for this control in the screen's button list. */
    public SliderCell getCell() {
        return this.cell;
    }

    /** The id of the cell, that the screen's actionPerformed switches on. */
    public int getId() {
        return this.cell.id;
    }

    /** The cell's row of the widgets sheet; by default the cell's own rule. */
    public int getHoverState(boolean mouseOver) {
        return this.cell.computeStateDefault(mouseOver);
    }

    /** Drawn over the cell on every draw (a slider's knob). */
    public void drawButton(int mouseX, int mouseY) {
    }

    /** The cell was pressed at x/y. */
    public void mousePressed(int mouseX, int mouseY) {
    }

    /** The mouse button was let go. */
    public void mouseReleased(int mouseX, int mouseY) {
    }

    /**
     * These names cross over: handleClick feeds mousePressed, handlePress feeds mouseReleased, and
     * handleRelease feeds drawButton. Subclasses override the hooks, not these.
     */
    public void handleClick(int mouseX, int mouseY) {
        this.mousePressed(mouseX, mouseY);
    }

    public void handlePress(int mouseX, int mouseY) {
        this.mouseReleased(mouseX, mouseY);
    }

    public void handleRelease(int mouseX, int mouseY) {
        this.drawButton(mouseX, mouseY);
    }

    /**
     * Overriding getHoverState therefore changes the row the cell draws.
     */
    public int computeState(boolean mouseOver) {
        return this.getHoverState(mouseOver);
    }
}
