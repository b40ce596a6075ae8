package unnamed;

import java.util.List;

/**
 * A tab of the friends screen that lists friend rows (inTile) in its bounds. The tab lays its rows
 * out in draw(x, y, width, height), which setBounds goes through too; it draws in
 * update(mouseX, mouseY, hovered), takes presses in mouseClicked and releases in mouseReleased
 * (the friends screen hands it presses through handleClick), and reads the mouse wheel in
 * handleMouseInput.
 */
public abstract class ListScreen extends GuiWidget {
    /** The friend rows, in drawing order. */
    protected final List<FriendEntry> inTile;

    @SuppressWarnings("unchecked")
    protected ListScreen(List entries) {
        // The given list is kept, not copied. Because of the unchecked cast, an element of another
        // type fails only when it is read as a FriendEntry.
        this.inTile = entries;
    }

    /** Every bounds change lays the rows out again. */
    @Override
    public void setBounds(float x, float y, float width, float height) {
        this.draw(x, y, width, height);
    }

    /** Draws the tab; nothing by default. */
    public void update(float mouseX, float mouseY, boolean hovered) {
    }

    @Override
    protected void handleInput(float mouseX, float mouseY, boolean hovered) {
        this.update(mouseX, mouseY, hovered);
    }

    /** A press handed on by the friends screen; hovered is false when another widget lies on top. */
    public boolean handleClick(float mouseX, float mouseY, int button, boolean hovered) {
        // Presses from the friends screen and presses from the widget both end in mouseClicked, so
        // a subclass overrides that one method to handle both.
        return this.mouseClicked(mouseX, mouseY, button, hovered);
    }

    @Override
    public boolean mouseClicked(float mouseX, float mouseY, int button, boolean hovered) {
        return false;
    }

    @Override
    public boolean onMousePressed(float mouseX, float mouseY, int button, boolean hovered) {
        return this.mouseClicked(mouseX, mouseY, button, hovered);
    }

    @Override
    public boolean mouseReleased(float mouseX, float mouseY, int button, boolean hovered) {
        return false;
    }

    @Override
    public boolean onMouseReleased(float mouseX, float mouseY, int button, boolean hovered) {
        return this.mouseReleased(mouseX, mouseY, button, hovered);
    }

    @Override
    public void handleMouseInput() {
    }

    @Override
    public void onUnfocus() {
        // Losing focus runs the same handling as mouse input.
        this.handleMouseInput();
    }

    /** The rows of the tab (the live list). */
    public List<FriendEntry> getEntries() {
        return this.inTile;
    }
}
