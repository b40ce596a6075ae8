package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The REQUESTS tab of the friends screen: one AcceptDenyEntry row per pending friend request,
 * incoming ones first. A row that was answered puts itself in the pending queue (getPending); the
 * next draw takes those rows out of the list.
 */
public class RequestList extends ListScreen {
    private static final int ROW_HEIGHT = 22;
    private final List<AcceptDenyEntry> requests;
    private final List<AcceptDenyEntry> pending = new ArrayList<>();
    private final ScrollBar scrollBar = new ScrollBar(this);

    public RequestList(List<AcceptDenyEntry> requests) {
        super(new ArrayList<>());
        this.requests = requests;
    }

    /** Places the rows again at the current bounds. */
    public void layoutFriends() {
        this.draw(this.x, this.y, this.width, this.height);
    }

    @Override
    public void draw(float x, float y, float width, float height) {
        super.draw(x, y, width, height);
        this.scrollBar.setBounds(x + width - 4, y, 4, height);
        // Stable sort with b compared to a, so incoming requests (true) come first and each group
        // keeps its order.
        this.requests.sort((a, b) -> Boolean.compare(b.getHost().isIncoming(), a.getHost().isIncoming()));
        int row = 0;
        for (AcceptDenyEntry entry : this.requests) {
            // Rows start 2 px below the top and stop 5 px short of the right edge, clear of the 4
            // px scroll bar; row 3 sits at y + 68.
            entry.setBounds(x, y + 2 + row * ROW_HEIGHT, width - 5, ROW_HEIGHT);
            row++;
        }
        // The content height matches the layout above: 2 px top margin plus 22 per row, so 5 rows
        // give 112.
        this.scrollBar.setContentHeight(2 + this.requests.size() * ROW_HEIGHT);
    }

    @Override
    public void update(float mouseX, float mouseY, boolean hovered) {
        // Answered rows leave the list here, before anything is drawn, and the rest are placed
        // again so no gap stays.
        if (!this.pending.isEmpty()) {
            this.requests.removeAll(this.pending);
            this.pending.clear();
            this.layoutFriends();
        }
        GameClient client = GameClient.getInstance();
        if (this.requests.isEmpty()) {
            client.fontRenderer.drawCenteredString("No requests", this.x + this.width / 2.0F, this.y + 30, -1);
            return;
        }
        this.scrollBar.beginScroll(mouseX, mouseY, hovered);
        // A pointer over the scroll bar does not count as hovering any row.
        boolean rowsHovered = hovered && !this.scrollBar.contains(mouseX, mouseY);
        // Iterates over a copy, so a row that changes the list while rendering does not break the
        // loop.
        for (AcceptDenyEntry entry : new ArrayList<>(this.requests)) {
            // Rows are laid out unscrolled, so the pointer is moved by the scroll offset instead.
            entry.render(mouseX, mouseY - this.scrollBar.getScrollOffset(), rowsHovered);
        }
        this.scrollBar.render(mouseX, mouseY, hovered);
    }

    @Override
    public boolean mouseClicked(float mouseX, float mouseY, int button, boolean hovered) {
        // The scroll bar sees every press first, even one that no row then handles.
        this.scrollBar.onMousePressed(mouseX, mouseY, button, hovered);
        if (!hovered || this.scrollBar.contains(mouseX, mouseY)) {
            return false;
        }
        // At most one row handles a click; the first row to accept it ends the loop.
        for (AcceptDenyEntry entry : new ArrayList<>(this.requests)) {
            if (entry.mouseClicked(mouseX, mouseY - this.scrollBar.getScrollOffset(), button, hovered)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleMouseInput() {
        this.scrollBar.onUnfocus();
    }

    /** The request rows (live list). */
    public List<AcceptDenyEntry> getFriends() {
        return this.requests;
    }

    /** Rows answered since the last draw; they leave the list at the next draw. */
    public List<AcceptDenyEntry> getPending() {
        return this.pending;
    }
}
