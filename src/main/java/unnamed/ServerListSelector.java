package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the server list screen: the saved servers (pinned ones first), a scanning row, then
 * the games found on the local network. A click selects a row; a double click joins it.
 */
public class ServerListSelector extends GuiSlot {
    private final ServerSelectionScreen owner;
    private final List savedEntries = new ArrayList();
    private final DrawingContext lanScan = new ListEntrySeparator();
    private final List lanEntries = new ArrayList();
    private int selectedIndex = -1;

    public ServerListSelector(ServerSelectionScreen owner, GameContext mc, int width, int height, int top, int bottom, int slotHeight) {
        super(mc, width, height, top, bottom, slotHeight);
        this.owner = owner;
    }

    /** Rebuilds the saved rows from the list. */
    public void setWidget(ServerList servers) {
        this.savedEntries.clear();
        for (int i = 0; i < servers.size(); ++i) {
            ServerData data = servers.get(i);
            // Pinned servers get a LanServerEntry row and the others a pinging ServerListEntry;
            // rows keep the list's order.
            this.savedEntries.add(data.pinned ? new LanServerEntry(data) : new ServerListEntry(this.owner, data));
        }
    }

    /** Rebuilds the local network rows from the games found. */
    public void setEntries(List lanServers) {
        this.lanEntries.clear();
        for (Object server : lanServers) {
            this.lanEntries.add(new RealmsServerEntry((AddressEntry) server));
        }
    }

    /** The row at an index: saved servers, then the scanning row, then local games. */
    public DrawingContext getEntry(int index) {
        // With 3 saved servers and 2 local games, 0 to 2 are saved, 3 is the scanning row, and 4
        // and 5 are local games 0 and 1. An index outside 0 to 5 throws from the lists.
        if (index < this.savedEntries.size()) {
            return (DrawingContext) this.savedEntries.get(index);
        }
        index -= this.savedEntries.size();
        if (index == 0) {
            return this.lanScan;
        }
        return (DrawingContext) this.lanEntries.get(index - 1);
    }

    /**
     * Searches only the saved rows, so the scanning row and local games give -1.
     */
    public int indexOf(Object entry) {
        return this.savedEntries.indexOf(entry);
    }

    @Override
    protected int getSize() {
        // The 1 is the scanning row, present even with no saved servers and no local games.
        return this.savedEntries.size() + 1 + this.lanEntries.size();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getListWidth() {
        return 305;
    }

    @Override
    protected void elementClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
        this.owner.setSelectedIndex(index);
        // A double click on the scanning row only selects it.
        if (doubleClick && !(this.getEntry(index) instanceof ListEntrySeparator)) {
            this.owner.joinSelectedServer();
        }
    }

    @Override
    protected boolean isSelected(int index) {
        return index == this.selectedIndex;
    }

    @Override
    protected void drawSlot(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY) {
        this.getEntry(index).drawTexturedQuad(index, x, y, this.getListWidth(), slotHeight, tessellator, mouseX, mouseY, this.isSelected(index));
    }
}
