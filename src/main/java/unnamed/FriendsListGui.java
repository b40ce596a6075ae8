/*
 * Shows a scrollable friends list under a search field that filters by name. The draw pass sorts
 * the shared inTile list and lays out the entries that match in 22-pixel rows, and it sets the
 * scroll bar's content height. The update pass first takes out any entries queued in friends, then
 * renders inside a scissor region shifted by the scroll offset. Clicks, releases and keys go to
 * the search field and scroll bar first, then to the visible entries in order until one of them
 * handles the event.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class FriendsListGui extends ListScreen {

    private final ChatInputField searchField;

    private final ScrollBar scrollBar;

    // Entries that are taken out of the list on the next render
    private List friends = new ArrayList();

    public FriendsListGui(List friends) {
        super(friends);
        this.searchField = new ChatInputField(GameClient.getProxy().fontRenderer, "Filter", 805306367, 1879048191);
        this.scrollBar = new ScrollBar(this);
    }

    public void layoutFriends() {
        draw(this.x, this.y, this.width, this.height);
    }

    @Override
    public void draw(float x, float y, float width, float height) {
        super.draw(x, y, width, height);
        this.searchField.draw(0.0F, y, width, 13);
        this.scrollBar.draw(x + width - 4, y, 4, height);
        // Online friends sort before offline ones. Friends with the same status are ordered by
        // case-sensitive comparison of their formatted names.
        this.inTile.sort((a, b) -> {
            String fa = UuidHelper.format(a.getFriend().getName());
            String fb = UuidHelper.format(b.getFriend().getName());
            return a.getFriend().isOnline() == b.getFriend().isOnline() ? fa.compareTo(fb) : (a.getFriend().isOnline() ? -1 : 1);
        });
        int rowHeight = 22;
        int row = 0;
        for (FriendEntry entry : (List<FriendEntry>) (List) this.inTile) {
            if (!matchesFilter(entry))
                continue;
            // The first row starts 14 pixels down, below the 13-pixel search field. The row
            // counter only advances for entries that match the filter, so hidden entries leave no
            // gaps.
            entry.draw(x, y + 14 + row * rowHeight, width, rowHeight);
            row++;
        }
        // The height counts every entry in inTile, whether it is filtered or not. Five entries
        // give 14 + 5 * 22 = 124.
        this.scrollBar.setContentHeight(14 + this.inTile.size() * rowHeight);
    }

    private boolean matchesFilter(FriendEntry entry) {
        // An empty filter matches every entry. Otherwise the formatted name must start with the
        // filter text, ignoring case.
        return (this.searchField.getText().equals("") || UuidHelper.format(entry.getFriend().getName()).toLowerCase().startsWith(this.searchField.getText().toLowerCase()));
    }

    @Override
    public void update(float mouseX, float mouseY, boolean hovered) {
        // Whenever friends holds entries, they are removed from inTile and the list is laid out
        // again before drawing.
        if (!this.friends.isEmpty()) {
            this.inTile.removeAll(this.friends);
            FriendsGui.getInstance().getFriends().layoutFriends();
        }
        if (!GameClient.getProxy().getConnection().isConnected()) {
            GameClient.getProxy().titleFontRenderer.drawCenteredString("Connection lost", x + width / 2.0F, this.y + 10, -1);
            GameClient.getProxy().fontRenderer.drawCenteredString("Please try again later.", x + width / 2.0F, this.y + 22, -1);
            return;
        }
        GL11.glPushMatrix();
        GL11.glEnable(3089);
        FriendsGui instance = FriendsGui.getInstance();
        this.scrollBar.mouseClicked(mouseX, mouseY, hovered);
        // The clip box is the list's bounds, scaled by the layout scale factor times the widget
        // scale, so entries scrolled past the edges are cut off.
        RenderUtil.applyScaledScissor((int) x, (int) this.y, (int) (x + width), (int) (this.y + height), (int) (instance.getLayout().getScaleFactor() * instance.getScale()), (int) instance.getMaxHeight());
        // Drawing walks a copy, so changes to inTile during this pass do not affect the loop.
        List list = ImmutableList.copyOf(this.inTile);
        for (FriendEntry entry : (List<FriendEntry>) list) {
            if (!matchesFilter(entry))
                continue;
            // Entries are told they are hovered only when the cursor is not over the scroll bar.
            entry.draw(mouseX, mouseY - this.scrollBar.getScrollOffset(), (hovered && !this.scrollBar.isHovered(mouseX, mouseY)));
        }
        // The message appears only when inTile is empty, not when the filter hides every entry.
        if (list.isEmpty()) {
            GameClient.getProxy().titleFontRenderer.drawCenteredString("No friends", x + width / 2.0F, this.y + 30, -1);
        }
        this.searchField.draw(mouseX, mouseY - this.scrollBar.getScrollOffset(), hovered);
        GL11.glDisable(3089);
        GL11.glPopMatrix();
        // The handle is drawn after the matrix pop and the disable call, so it sits outside the
        // clipped region.
        this.scrollBar.drawHandle(mouseX, mouseY, hovered);
    }

    @Override
    public void handleMouseInput() {
        this.scrollBar.handleMouseInput();
    }

    @Override
    public void onOpen() {
        this.searchField.onOpen();
        this.scrollBar.onOpen();
    }

    @Override
    public void onClose() {
        this.searchField.onClose();
        this.scrollBar.onClose();
    }

    @Override
    public void keyTyped(char key, int keyCode) {
        super.keyTyped(key, keyCode);
        this.searchField.keyTyped(key, keyCode);
        this.scrollBar.keyTyped(key, keyCode);
        // The list is laid out again after each key so the filter text takes effect at once.
        draw(x, y, width, height);
    }

    @Override
    public boolean mouseClicked(float mouseX, float mouseY, int button, boolean parentHovered) {
        this.searchField.mouseClicked(mouseX, mouseY - this.scrollBar.getScrollOffset(), button, parentHovered);
        // A right click on the focused, empty search field lays out the list again.
        if (this.searchField.isFocused() && button == 1 && this.searchField
                .getText().equals("")) {
            layoutFriends();
        }
        // The search field sees every click, but the scroll bar and entries only see clicks while
        // the parent is hovered.
        if (!parentHovered)
            return false;
        this.scrollBar.mouseClicked(mouseX, mouseY, button, parentHovered);
        boolean cursorInContainer = false;
        for (FriendEntry entry : (List<FriendEntry>) (List) this.inTile) {
            if (!matchesFilter(entry))
                continue;
            // Only the first entry that reports the click as handled receives it.
            if (cursorInContainer)
                break;
            cursorInContainer = entry.mouseClicked(mouseX, mouseY - this.scrollBar.getScrollOffset(), button, (parentHovered && !this.scrollBar.isHovered(mouseX, mouseY)));
        }
        return cursorInContainer;
    }

    @Override
    public boolean mouseReleased(float mouseX, float mouseY, int button, boolean parentHovered) {
        // The search field and scroll bar get every release before the hover check.
        this.searchField.mouseReleased(mouseX, mouseY - this.scrollBar.getScrollOffset(), button, parentHovered);
        this.scrollBar.mouseReleased(mouseX, mouseY, button, parentHovered);
        if (!parentHovered)
            return false;
        boolean cursorInContainer = false;
        for (FriendEntry entry : (List<FriendEntry>) (List) this.inTile) {
            if (!matchesFilter(entry))
                continue;
            if (cursorInContainer)
                break;
            cursorInContainer = entry.mouseReleased(mouseX, mouseY - this.scrollBar.getScrollOffset(), button, parentHovered);
        }
        return cursorInContainer;
    }

    /**
     * Returns the live list, so entries added to it are removed from inTile on the next update.
     */
    public List getFriends() {
        return this.friends;
    }
}
