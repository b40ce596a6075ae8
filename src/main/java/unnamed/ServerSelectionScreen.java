/*
 * Shows the multiplayer server list and lets the user join, add, edit, delete, reorder and refresh
 * entries. initGui builds the list once: saved servers load into serverListWidget and show through
 * serverListSelector, and LAN detection feeds lanServerList. updateScreen copies new LAN results
 * into the selector and ticks the pinger each frame. Add, edit, delete and direct connect each set
 * an awaiting flag and open a child screen with this screen as its ConfirmCallback; confirmClicked
 * reads that flag to apply the result, save the list and redisplay this screen. Selection changes
 * go through setSelectedIndex, which keeps the select, edit and delete buttons in step with the
 * selected row.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

public class ServerSelectionScreen extends Screen implements ConfirmCallback {
    private static final Logger logger = LogManager.getLogger();
    /**
     * Pinger for listed servers; ticked in updateScreen, cancelled in onGuiClosed, and handed out
     * through getPinger and getHead.
     */
    private final ProxyServer head = new ProxyServer();
    private Screen parentScreen;
    private ServerListSelector serverListSelector;
    private ServerList serverListWidget;
    private Button3 editButton;
    private Button3 selectButton;
    private Button3 deleteButton;
    /**
     * Set by actionPerformed just before a child screen opens and cleared by confirmClicked, which
     * checks delete, direct, add, then edit in that order to decide what the boolean result means.
     */
    private boolean awaitingDeleteConfirm;
    private boolean awaitingAddConfirm;
    private boolean awaitingEditConfirm;
    private boolean awaitingDirectConfirm;
    private String tooltip;
    /**
     * The ServerData a child screen fills in: a fresh default-named entry with an empty address
     * for add and direct connect, or a copy of the selected entry for edit, so cancelling leaves
     * the saved entry untouched.
     */
    private ServerData pendingServer;
    /**
     * Receives addresses from lanServerDetector and marks itself dirty; updateScreen drains it
     * once per tick.
     */
    private AddressRegistry lanServerList;
    private LanServerDetector lanServerDetector;

    /**
     * Guards one-time setup in initGui so a resize keeps the loaded list, selection and LAN
     * detector and only resizes the selector.
     */
    private boolean initialized;

    /**
     * Connects straight to the given entry's server regardless of the current selection.
     */
    public void selectServer(final ServerListEntry serverData) {
        this.connectToServer(serverData.getServerData());
    }

    /**
     * A move is allowed only when the neighbour is also a saved-list entry, so saved servers are
     * never swapped across a separator or into the LAN rows. An index of 0 may move down but not up.
     */
    public boolean canMoveDown(final ServerListEntry entry) {
        // A negative index means the entry is not in the selector; the neighbour lookup is skipped
        // and the method returns false.
        int n = this.serverListSelector.indexOf(entry);
        DrawingContext listSelectorEntry = (n < 0) ? null : this.serverListSelector.getEntry(n + 1);
        return n >= 0 && listSelectorEntry != null && listSelectorEntry instanceof ServerListEntry;
    }

    /**
     * Moves a saved entry one row down, repeating canMoveDown's test inline before acting.
     */
    public void moveServerDown(final ServerListEntry entry) {
        int n = this.serverListSelector.indexOf(entry);
        final DrawingContext entry2 = (n < 0) ? null : this.serverListSelector.getEntry(n + 1);
        if (n >= 0 && entry2 != null && entry2 instanceof ServerListEntry) {
            // The selector index is passed unchanged as the saved-list index; setWidget afterwards
            // rebuilds the selector rows from the reordered list so the display matches.
            this.serverListWidget.swap(n, n + 1);
            // Selection follows the moved entry, which also refreshes the button states.
            this.setSelectedIndex(this.serverListSelector.getSelectedIndex() + 1);
            this.serverListSelector.scrollBy(-this.serverListSelector.getSlotHeight());
            this.serverListSelector.setWidget(this.serverListWidget);
        }
    }

    public void moveServerUp(final ServerListEntry entry) {
        int n = this.serverListSelector.indexOf(entry);
        final DrawingContext entry2 = (n < 0) ? null : this.serverListSelector.getEntry(n - 1);
        // n > 0 keeps the top row from moving up, since it has no row above.
        if (n > 0 && entry2 != null && entry2 instanceof ServerListEntry) {
            this.serverListWidget.swap(n, n - 1);
            this.setSelectedIndex(this.serverListSelector.getSelectedIndex() - 1);
            this.serverListSelector.scrollBy(-this.serverListSelector.getSlotHeight());
            this.serverListSelector.setWidget(this.serverListWidget);
        }
    }

    public boolean canMoveUp(final ServerListEntry entry) {
        // Any exception from the index or neighbour lookup is treated as not movable, so the
        // method returns false instead of propagating.
        try {
            int n = this.serverListSelector.indexOf(entry);
            DrawingContext listSelectorEntry = (n < 0) ? null : this.serverListSelector.getEntry(n - 1);
            return n > 0 && listSelectorEntry != null && listSelectorEntry instanceof ServerListEntry;
        } catch (final Exception ex) {
            return false;
        }
    }

    public ServerSelectionScreen(final Screen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    public void initGui() {
        // Key repeat lets holding an arrow key keep stepping through the list; onGuiClosed turns
        // it off again.
        Keyboard.enableRepeatEvents(true);
        // Buttons are rebuilt on every initGui, including resizes, because their positions depend
        // on width and height.
        this.buttonList.clear();
        if (!this.initialized) {
            this.initialized = true;
            this.serverListWidget = new ServerList(this.mc);
            this.serverListWidget.load();
            this.lanServerList = new AddressRegistry();
            // If LAN detection fails to start, the failure is logged and the screen still works
            // with saved servers only; lanServerDetector may then be null, which onGuiClosed
            // checks.
            try {
                this.lanServerDetector = new LanServerDetector(this.lanServerList);
                this.lanServerDetector.start();
            }
            catch (Exception ex) {
                logger.warn("Unable to start LAN server detection: " + ex.getMessage());
            }
            // The list area spans from y 32 down to 64 pixels above the bottom, leaving room for
            // the two button rows, with rows 36 pixels high.
            this.serverListSelector = new ServerListSelector(this, this.mc, this.width, this.height, 32, this.height - 64, 36);
            this.serverListSelector.setWidget(this.serverListWidget);
        }
        else {
            this.serverListSelector.setDimensions(this.width, this.height, 32, this.height - 64);
        }
        this.initButtons();
    }

    /**
     * Lays out two rows of buttons centred on the screen, the upper 52 and the lower 28 pixels
     * from the bottom; the ids are what actionPerformed dispatches on: 1 select, 4 direct, 3 add,
     * 7 edit, 2 delete, 8 refresh, 0 cancel.
     */
    public void initButtons() {
        this.buttonList.add(this.editButton = new Button3(7, this.width / 2 - 154, this.height - 28, 70, 20, Translations.translate("selectServer.edit")));
        this.buttonList.add(this.deleteButton = new Button3(2, this.width / 2 - 74, this.height - 28, 70, 20, Translations.translate("selectServer.delete")));
        this.buttonList.add(this.selectButton = new Button3(1, this.width / 2 - 154, this.height - 52, 100, 20, Translations.translate("selectServer.select")));
        this.buttonList.add(new Button3(4, this.width / 2 - 50, this.height - 52, 100, 20, Translations.translate("selectServer.direct")));
        this.buttonList.add(new Button3(3, this.width / 2 + 4 + 50, this.height - 52, 100, 20, Translations.translate("selectServer.add")));
        this.buttonList.add(new Button3(8, this.width / 2 + 4, this.height - 28, 70, 20, Translations.translate("selectServer.refresh")));
        this.buttonList.add(new Button3(0, this.width / 2 + 4 + 76, this.height - 28, 75, 20, Translations.translate("gui.cancel")));
        // Re-applies the current selection so the new buttons start with the right enabled state;
        // this must come after the buttons are created because setSelectedIndex writes to them.
        this.setSelectedIndex(this.serverListSelector.getSelectedIndex());
    }

    @Override
    public void updateScreen() {
        super.updateScreen();
        // Entries are read and the flag cleared before the selector is updated, so the selector is
        // rebuilt only when LAN results changed.
        if (this.lanServerList.isDirty()) {
            final List<AddressEntry> lanServers = this.lanServerList.getEntries();
            this.lanServerList.clearDirty();
            this.serverListSelector.setEntries(lanServers);
        }
        this.head.tick();
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
        // Null when detection failed to start or the screen was already closed, so interrupt runs
        // at most once per detector.
        if (this.lanServerDetector != null) {
            this.lanServerDetector.interrupt();
            this.lanServerDetector = null;
        }
        this.head.cancel();
    }

    @Override
    protected void actionPerformed(final Button3 button) {
        if (button.enabled) {
            // Entry under the current selection, or null when nothing is selected; edit and delete
            // act only when it is a saved-list entry.
            DrawingContext selectedEntry = (this.serverListSelector.getSelectedIndex() < 0) ? null : this.serverListSelector.getEntry(this.serverListSelector.getSelectedIndex());
            if (button.id == 2 && selectedEntry instanceof ServerListEntry) {
                String serverName = ((ServerListEntry)selectedEntry).getServerData().serverName;
                if (serverName != null) {
                    this.awaitingDeleteConfirm = true;
                    String deleteConfirm = Translations.translate("selectServer.deleteQuestion");
                    String deleteWarning = "'" + serverName + "' " + Translations.translate("selectServer.deleteWarning");
                    String deleteButton = Translations.translate("selectServer.deleteButton");
                    String cancel = Translations.translate("gui.cancel");
                    // The selected index is passed as the confirm id, but confirmClicked reads the
                    // selector's current selection instead.
                    ConfirmScreen confirmScreen = new ConfirmScreen(this, deleteConfirm, deleteWarning, deleteButton, cancel, this.serverListSelector.getSelectedIndex());
                    this.mc.displayGuiScreen(confirmScreen);
                }
            }
            else if (button.id == 1) {
                this.joinSelectedServer();
            }
            else if (button.id == 4) {
                this.awaitingDirectConfirm = true;
                String defaultName = Translations.translate("selectServer.defaultName");
                this.pendingServer = new ServerData(defaultName, "");
                this.mc.displayGuiScreen(new DirectConnectScreen(this, this.pendingServer));
            }
            else if (button.id == 3) {
                this.awaitingAddConfirm = true;
                String defaultName = Translations.translate("selectServer.defaultName");
                this.pendingServer = new ServerData(defaultName, "");
                this.mc.displayGuiScreen(new AddServerScreen(this, this.pendingServer));
            }
            else if (button.id == 7 && selectedEntry instanceof ServerListEntry) {
                this.awaitingEditConfirm = true;
                ServerData serverData = ((ServerListEntry)selectedEntry).getServerData();
                // Edit works on a copy so the AddServerScreen can change fields freely;
                // confirmClicked writes them back only on confirm.
                this.pendingServer = new ServerData(serverData.serverName, serverData.serverIp);
                this.pendingServer.copyFrom(serverData);
                this.mc.displayGuiScreen(new AddServerScreen(this, this.pendingServer));
            }
            else if (button.id == 0) {
                this.mc.displayGuiScreen(this.parentScreen);
            }
            else if (button.id == 8) {
                // Refresh replaces this screen with a new instance, whose first initGui loads the
                // saved list again and starts a new LAN detector.
                this.reopenScreen();
            }
        }
    }

    private void reopenScreen() {
        this.mc.displayGuiScreen(new ServerSelectionScreen(this.parentScreen));
    }

    @Override
    public void confirmClicked(final boolean b, final int n) {
        // The selection at confirm time decides which entry a delete or edit applies to.
        DrawingContext selectedEntry = (this.serverListSelector.getSelectedIndex() < 0) ? null : this.serverListSelector.getEntry(this.serverListSelector.getSelectedIndex());
        if (this.awaitingDeleteConfirm) {
            this.awaitingDeleteConfirm = false;
            if (b && selectedEntry instanceof ServerListEntry) {
                // Remove uses the selector index as the saved-list index; the list is then saved
                // and the selection cleared because the removed row is gone.
                this.serverListWidget.remove(this.serverListSelector.getSelectedIndex());
                this.serverListWidget.save();
                this.serverListSelector.setSelectedIndex(-1);
                this.serverListSelector.setWidget(this.serverListWidget);
            }
            this.mc.displayGuiScreen(this);
        }
        else if (this.awaitingDirectConfirm) {
            this.awaitingDirectConfirm = false;
            if (b) {
                // A confirmed direct connect goes to connectToServer without adding the address to
                // the saved list; a cancel just returns to this screen.
                this.connectToServer(this.pendingServer);
            }
            else {
                this.mc.displayGuiScreen(this);
            }
        }
        else if (this.awaitingAddConfirm) {
            this.awaitingAddConfirm = false;
            if (b) {
                this.serverListWidget.add(this.pendingServer);
                this.serverListWidget.save();
                // Selection is cleared after adding, then the rows are rebuilt from the list so
                // the new entry appears.
                this.serverListSelector.setSelectedIndex(-1);
                this.serverListSelector.setWidget(this.serverListWidget);
            }
            this.mc.displayGuiScreen(this);
        }
        else if (this.awaitingEditConfirm) {
            this.awaitingEditConfirm = false;
            if (b && (selectedEntry instanceof ServerListEntry || selectedEntry instanceof LanServerEntry)) {
                // The saved entry is updated in place from pendingServer, so it keeps its position
                // in the list, and the list is then saved.
                final ServerData serverData = ((ServerListEntry)selectedEntry).getServerData();
                serverData.serverName = this.pendingServer.serverName;
                serverData.serverIp = this.pendingServer.serverIp;
                serverData.copyFrom(this.pendingServer);
                this.serverListWidget.save();
                this.serverListSelector.setWidget(this.serverListWidget);
            }
            this.mc.displayGuiScreen(this);
        }
    }

    @Override
    protected void keyTyped(final char c, final int n) {
        int selectedIndex = this.serverListSelector.getSelectedIndex();
        DrawingContext selectedEntry = (selectedIndex < 0) ? null : this.serverListSelector.getEntry(selectedIndex);
        // Key codes are LWJGL Keyboard constants: 63 is F5 and refreshes, 200 and 208 are the up
        // and down arrows, and 28 and 156 are Return and keypad Enter.
        if (n == 63) {
            this.reopenScreen();
        }
        else if (selectedIndex >= 0) {
            if (n == 200) {
                // Shift plus up swaps a saved entry with the one above it; selectedIndex > 0 stops
                // the top row from moving.
                if (isShiftKeyDown()) {
                    if (selectedIndex > 0 && selectedEntry instanceof ServerListEntry) {
                        this.serverListWidget.swap(selectedIndex, selectedIndex - 1);
                        this.setSelectedIndex(this.serverListSelector.getSelectedIndex() - 1);
                        this.serverListSelector.scrollBy(-this.serverListSelector.getSlotHeight());
                        this.serverListSelector.setWidget(this.serverListWidget);
                    }
                }
                else if (selectedIndex > 0) {
                    // Plain up moves the selection one row and skips a separator. For example,
                    // selected 3 with a separator at 2 ends on 1, while landing on a separator at
                    // 0 clears the selection to -1.
                    this.setSelectedIndex(this.serverListSelector.getSelectedIndex() - 1);
                    this.serverListSelector.scrollBy(-this.serverListSelector.getSlotHeight());
                    if (this.serverListSelector.getEntry(this.serverListSelector.getSelectedIndex()) instanceof ListEntrySeparator) {
                        if (this.serverListSelector.getSelectedIndex() > 0) {
                            this.setSelectedIndex(this.serverListSelector.getSelectedIndex() - 1);
                            this.serverListSelector.scrollBy(-this.serverListSelector.getSlotHeight());
                        }
                        else {
                            this.setSelectedIndex(-1);
                        }
                    }
                }
                else {
                    // Up on the first row clears the selection.
                    this.setSelectedIndex(-1);
                }
            }
            else if (n == 208) {
                if (isShiftKeyDown()) {
                    // The bound uses the saved list's size, so both swap indices stay inside the
                    // saved list.
                    if (selectedIndex < this.serverListWidget.size() - 1) {
                        this.serverListWidget.swap(selectedIndex, selectedIndex + 1);
                        this.setSelectedIndex(selectedIndex + 1);
                        this.serverListSelector.scrollBy(this.serverListSelector.getSlotHeight());
                        this.serverListSelector.setWidget(this.serverListWidget);
                    }
                }
                else if (selectedIndex < this.serverListSelector.getSize() - 1) {
                    // Mirrors plain up: step down and skip a separator, clearing the selection if
                    // the separator is the last row; down on the last row also clears it.
                    this.setSelectedIndex(this.serverListSelector.getSelectedIndex() + 1);
                    this.serverListSelector.scrollBy(this.serverListSelector.getSlotHeight());
                    if (this.serverListSelector.getEntry(this.serverListSelector.getSelectedIndex()) instanceof ListEntrySeparator) {
                        if (this.serverListSelector.getSelectedIndex() < this.serverListSelector.getSize() - 1) {
                            this.setSelectedIndex(this.serverListSelector.getSelectedIndex() + 1);
                            this.serverListSelector.scrollBy(this.serverListSelector.getSlotHeight());
                        }
                        else {
                            this.setSelectedIndex(-1);
                        }
                    }
                }
                else {
                    this.setSelectedIndex(-1);
                }
            }
            else if (n == 28 || n == 156) {
                // Index 2 of buttonList is the select button in initButtons' insertion order, so
                // Enter joins the selected server; reordering the adds there would change what
                // Enter does.
                this.actionPerformed((Button3)this.buttonList.get(2));
            }
            else {
                super.keyTyped(c, n);
            }
        }
        else {
            super.keyTyped(c, n);
        }
    }

    @Override
    public void drawScreen(final int n, final int n2, final float n3) {
        // The tooltip is reset each frame. Only a value passed to setTooltip after this reset and
        // before the check below is drawn, split into lines at each newline.
        this.tooltip = null;
        this.drawDefaultBackground();
        this.serverListSelector.drawScreen(n, n2, n3);
        // Title is centred 20 pixels from the top in white (0xFFFFFF).
        this.drawCenteredString(this.fontRenderer, Translations.translate("multiplayer.title"), this.width / 2, 20, 16777215);
        // Base drawing runs after the list so the buttons are painted over it.
        super.drawScreen(n, n2, n3);
        if (this.tooltip != null) {
            this.drawHoveringText(Lists.newArrayList(Splitter.on("\n").split(this.tooltip)), n, n2);
        }
    }

    public void joinSelectedServer() {
        // Each row type supplies its address differently; a separator or no selection does
        // nothing.
        final DrawingContext selectedEntry = (this.serverListSelector.getSelectedIndex() < 0) ? null : this.serverListSelector.getEntry(this.serverListSelector.getSelectedIndex());
        if (selectedEntry instanceof ServerListEntry) {
            this.connectToServer(((ServerListEntry)selectedEntry).getServerData());
        }
        else if (selectedEntry instanceof LanServerEntry) {
            this.connectToServer(((LanServerEntry)selectedEntry).getServerData());
        }
        else if (selectedEntry instanceof RealmsServerEntry) {
            // Realms rows carry an AddressEntry, so a ServerData is built from its name and key
            // for the connection.
            AddressEntry serverInfo = ((RealmsServerEntry)selectedEntry).getServerInfo();
            this.connectToServer(new ServerData(serverInfo.getName(), serverInfo.getKey()));
        }
    }

    private void connectToServer(final ServerData serverData) {
        // When a world is loaded, the quit packet is sent and the world unloaded before the new
        // connection screen opens.
        if (this.mc.player != null && this.mc.world != null) {
            this.mc.world.sendQuitPacket();
            this.mc.loadWorld((World) null);
        }
        GameClient cb = ClientRefs.cb;
        // An address matching a blocked entry opens a warning screen instead of connecting
        for (String blocked : GameClient.getInstance().getServerManager().getBlockedServers()) {
            // An address is blocked when, lower-cased, it starts with the blocked text or fully
            // matches one or more letters or digits, the blocked text, then one or more letters or
            // digits. With blocked text abc, abc.org matches by prefix, xabcy matches the pattern,
            // and play.org passes. The first match ends the loop.
            if (!serverData.serverIp.toLowerCase().startsWith(blocked.toLowerCase())
                    && !serverData.serverIp.toLowerCase()
                    .matches("([a-zA-Z0-9]+)" + blocked.toLowerCase() + "([a-zA-Z0-9]+)")) {
                continue;
            }
            this.mc.displayGuiScreen(new BlockedServerScreen(this, serverData, blocked));
            return;
        }
        // Reached only when no blocked entry matched.
        this.mc.displayGuiScreen(new ConnectingScreen(this, this.mc, serverData));
    }

    public void setSelectedIndex(final int selectedIndex) {
        this.serverListSelector.setSelectedIndex(selectedIndex);
        DrawingContext entry = (selectedIndex < 0) ? null : this.serverListSelector.getEntry(selectedIndex);
        // All three buttons are disabled first, then re-enabled by row type: a separator or no
        // selection leaves all off, any other row such as a LAN row enables only select, and a
        // saved row enables select, edit and delete.
        this.selectButton.enabled = false;
        this.editButton.enabled = false;
        this.deleteButton.enabled = false;
        if (entry != null && !(entry instanceof ListEntrySeparator)) {
            this.selectButton.enabled = true;
            if (entry instanceof ServerListEntry) {
                this.editButton.enabled = true;
                this.deleteButton.enabled = true;
            }
        }
    }

    /** Same as getHead: the pinger of the listed servers. */
    public ProxyServer getPinger() {
        return this.head;
    }

    public ProxyServer getHead() {
        return this.head;
    }

    /**
     * drawScreen clears the value at the start of each frame, so it must be set again every frame
     * to stay visible.
     */
    public void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    protected void mouseClicked(final int n, final int n2, final int n3) {
        // Buttons and list rows each receive every click and release; neither one stops the other
        // from seeing it.
        super.mouseClicked(n, n2, n3);
        this.serverListSelector.mouseClicked(n, n2, n3);
    }

    @Override
    protected void mouseReleased(final int n, final int n2, final int n3) {
        super.mouseReleased(n, n2, n3);
        this.serverListSelector.mouseReleased(n, n2, n3);
    }

    /**
     * Exposes the same saved-list instance that this screen edits and saves.
     */
    public ServerList getServerListWidget() {
        return this.serverListWidget;
    }
}
