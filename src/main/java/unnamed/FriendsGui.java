/*
 * Runs a friends screen whose left panel shows the player's own profile row, a FRIENDS/REQUESTS
 * tab pair and the list of the chosen tab; chat panels, a console and an action bar are further
 * widgets in the shared widget list. The one live screen is kept in a static field, which the
 * instance initializer sets before the constructor body builds the lists. attach hands the screen
 * the overlay that Escape or Shift+Tab returns to, and onGuiClosed drops it again. Notices are
 * queued by addNotice, promoted one at a time by updateNotices, drawn by renderNotices and moved
 * with the screen by onResize.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class FriendsGui extends EffectManager {

    private static FriendsGui instance;
    private final FriendsListGui friendsList;
    private final RequestList requestsList;
    private final int panelWidth = 140;
    private final int headerHeight = 28;
    private final Button friendsTab;
    private final Button requestsTab;
    private ListScreen activeTab;
    private final AddFriendButton actionBar;
    private ChatPanel chatPanel;
    private long lastKeyTime;
    /**
     * FIFO of notices not yet shown; updateNotices moves them one at a time into activeNotices.
     */
    private Queue<TimedHintOverlay> pendingNotices = new LinkedList<>();
    /**
     * Notices on screen, in the order they were shown; expired ones are dropped at each
     * updateNotices call.
     */
    private List<TimedHintOverlay> activeNotices = new ArrayList<>();
    /**
     * Screen that Escape or Shift+Tab switches back to; set only through attach and cleared in
     * onGuiClosed.
     */
    private Screen chatOverlay;
    /**
     * When the screen last switched back to the overlay; getLastToggleTime is its only reader
     * here.
     */
    private long lastToggleTime;
    /** The font of the song panel's filter field. */
    public static FontRenderer friendsTabLabel;
    /** The song panel's pin setting, which its Pin button toggles and renderNotices reads. */
    public final ValueNode pinSongPanel = GameClient.getInstance().getSettings().showActionBar;
    private final GameContext head = GameContext.getInstance();
    /**
     * Set by initGui and cleared by the next updateWidgets, so the closed chat panel is put back
     * at most once per opening.
     */
    private boolean reopenChat;

    {
        // The font is shared across instances and is looked up only while it is still null.
        if (friendsTabLabel == null) {
            friendsTabLabel = GameClient.getInstance().smallFontRenderer;
        }
        // The panels made below already reach this screen through getInstance.
        setInstance(this);
    }

    public FriendsGui() {
        ArrayList<FriendEntry> friendEntryList = new ArrayList<>();
        GameClient.getInstance().getSession().getFriends().forEach((key, friend) -> friendEntryList.add(new FriendEntry(friend)));
        friendsList = new FriendsListGui(friendEntryList);
        requestsList = new RequestList(new ArrayList<>());
        this.requestsTab = new Button("REQUESTS");
        this.friendsTab = new Button("FRIENDS");
        actionBar = new AddFriendButton();
        registerWidgets(new GuiWidget[] { friendsList, requestsList, requestsTab, friendsTab, actionBar });
        this.setTabWidgets(friendsList, requestsList, requestsTab, friendsTab);
        this.activeTab = friendsList;
    }

    /**
     * Shows a chat with the friend, reusing any chat panel already present. When the list holds
     * several, the last one found is reused. A new panel is also stored in chatPanel, and it sits
     * 30 units right of the 140-wide side panel at x 170. Any exception is printed and swallowed,
     * so the call never throws.
     */
    public void openChat(Friend friend) {
        try {
            ChatPanel existing = null;
            for (final GuiWidget widget : this.widgets) {
                if (widget instanceof ChatPanel) {
                    existing = (ChatPanel)widget;
                }
            }
            if (existing == null) {
                this.widgets.add(this.chatPanel = new ChatPanel(friend));
                this.chatPanel.setBounds(panelWidth + 30, 30, 245, 150);
            } else {
                // move the existing panel to the end so it is drawn on top
                this.widgets.add(this.widgets.remove(this.widgets.indexOf(existing)));
                existing.setFriend(friend);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initGui() {
        // Turned back off in onGuiClosed.
        Keyboard.enableRepeatEvents(true);
        // Starts the 200 ms window in keyTyped during which Shift+Tab is ignored.
        this.lastKeyTime = System.currentTimeMillis();
        // The chat panel is restored only when the screen is being shown anew, not when it is
        // already the current screen.
        if (head.currentScreen != this) {
            this.openChatPanelLater();
        }
        this.friendsTab.setBounds(0, headerHeight, 96.976746F * 0.71666664F, 20);
        this.requestsTab.setBounds(55.315384F * 1.2745098F, headerHeight, 0.5588235F * 124.36842F, 20);
        // The lists start one unit below the tab row and fill the rest of the height, so both
        // lists share the same bounds and only the active one is drawn.
        final float facadeOffset = headerHeight + friendsTab.getHeight() + 1f;
        this.friendsList.setBounds(0, facadeOffset, panelWidth, height() - facadeOffset);
        this.requestsList.setBounds(0, facadeOffset, panelWidth, height() - facadeOffset);
        final float middleOffsetX = 190;
        // The action bar is 190 wide and its right edge ends 20 units from the right edge of the
        // screen.
        this.actionBar.setBounds(width() - middleOffsetX - 20, 20, middleOffsetX, 28);
    }

    @Override
    public void updateScreen() {
        super.updateScreen();
        this.updateWidgets();
    }

    @Override
    public void drawScreen(final float mouseX, final float mouseY) {
        // 256 is GL_DEPTH_BUFFER_BIT, so only depth is cleared; the background rectangle below
        // covers the colour.
        GL11.glClear(256);
        this.drawBackground(width(), height());
        this.drawRect(0, 0, this.panelWidth, this.height(), -14671840);
        this.drawRect(this.panelWidth, 0, this.panelWidth + 1, this.height(), -15395563);
        this.drawRect(0, 0, this.panelWidth, this.headerHeight, -15395563);
        this.drawRect(6, 6, 22, 22, Friend.getStatusColor(GameClient.getInstance().getPlayerHead()));
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        // The same avatar texture is drawn in the profile row and tinted on each of the four
        // status squares.
        final AssetLocation avatar = GameClient.getInstance().getAvatar(this.head.getPlayer().getName(), this.head.getPlayer().getUniqueId());
        RenderUtil.drawTextureQuad(avatar, 7, 7, 7);
        GameClient.getInstance().nameFont.drawString(this.head.getPlayer().getName(), 28, 6, -1);
        GameClient.getInstance().statusFont.drawString(GameClient.getInstance().getStatusText(), 28, 15, -5460820);
        // the status picker opens while the mouse is over the own-profile row
        final boolean inHeader = mouseX > 6.0f && mouseX < 134.0f && mouseY > 6.0f && mouseY < 22.0f;
        // The status picker is drawn over the header only when friends are enabled. Its four
        // 16-unit squares at x 24, 42, 60 and 78 are the same ranges that mouseClicked tests.
        if (this.isHovered(this.friendsTab, mouseX, mouseY, new GuiWidget[0]) && inHeader && GameClient.getInstance().getSocial().isFriendsEnabled()) {
            this.drawRect(22, 0, this.panelWidth, this.headerHeight, -15395563);
            this.drawRect(24, 6, 40, 22, Friend.getStatusColor(OnlineStatus.ONLINE));
            this.drawRect(42, 6, 58, 22, Friend.getStatusColor(OnlineStatus.AWAY));
            this.drawRect(60, 6, 76, 22, Friend.getStatusColor(OnlineStatus.BUSY));
            this.drawRect(78, 6, 94, 22, Friend.getStatusColor(OnlineStatus.OFFLINE));
            GL11.glColor4f(1.2553191F * 0.11949153F, 0.30555555F * 0.4909091F, 0.885F * 0.16949153F, 1.0f);
            RenderUtil.drawTextureQuad(avatar, 7, 25, 7);
            RenderUtil.drawTextureQuad(avatar, 7, 43, 7);
            RenderUtil.drawTextureQuad(avatar, 7, 61, 7);
            RenderUtil.drawTextureQuad(avatar, 7, 79, 7);
        }
        // The active list gets whether the requests tab is topmost under the mouse.
        this.activeTab.draw(mouseX, mouseY, this.isHovered(this.requestsTab, mouseX, mouseY, new GuiWidget[0]));
        this.drawRect(51.369568F * 1.3529412F, headerHeight, 0.74025977F * 95.23684F, headerHeight + this.friendsTab.getHeight(), -14869219);
        this.drawRect(0.0f, headerHeight + this.friendsTab.getHeight(), this.panelWidth, headerHeight + this.friendsTab.getHeight() + 1.0f, -15395563);
        // The lists are left out here because activeTab.draw has already drawn them.
        this.drawButtons(mouseX, mouseY, new GuiWidget[] { this.friendsList, this.requestsList });
    }

    @Override
    public void keyTyped(final char typedChar, final int keyCode) {
        // Shift+Tab (after a short delay since opening) or Escape returns to the chat overlay
        if ((keyCode == 15 && Keyboard.isKeyDown(42) && System.currentTimeMillis() - this.lastKeyTime > 200L) || keyCode == 1) {
            this.lastToggleTime = System.currentTimeMillis();
            this.head.displayGuiScreen(this.chatOverlay);
        }
        // Every key also reaches the widgets, including the ones that switched screens.
        this.handleKeyInput(typedChar, keyCode);
        // Pressing key code 59 while connected adds a console only when none is present, so
        // repeated presses never stack consoles.
        if (keyCode == 59 && GameClient.getInstance().isConnected()) {
            boolean noConsole = true;
            for (final GuiWidget widget : this.widgets) {
                if (widget instanceof ConsoleScreen) {
                    noConsole = false;
                }
            }
            if (noConsole) {
                final ConsoleScreen console;
                this.addWidgets(new GuiWidget[] { console = new ConsoleScreen() });
                console.setBounds(60, 30, 300, 145);
            }
        }
    }

    @Override
    protected void mouseClicked(final float mouseX, final float mouseY, final int button) {
        // The active list handles the click first, then the other widgets. The lists are excluded
        // there so they do not get the click twice.
        this.activeTab.handleClick(mouseX, mouseY, button, this.isHovered(this.requestsTab, mouseX, mouseY, new GuiWidget[0]));
        this.clickButtons(mouseX, mouseY, button, new GuiWidget[] { this.friendsList, this.requestsList });
        final boolean hovered = this.isHovered(this.friendsTab, mouseX, mouseY, new GuiWidget[0]);
        // Both tab branches depend on the friends tab being topmost. The sound plays and the tab
        // changes only when the pressed tab is not already active.
        if (hovered && this.friendsTab.handlePress(mouseX, mouseY) && this.activeTab != this.friendsList) {
            this.head.getSoundHandler().playSound(ParticleEffect.createSound(new AssetLocation("gui.button.press"), 1.0f));
            this.activeTab = this.friendsList;
        } else if (hovered && this.requestsTab.handlePress(mouseX, mouseY) && this.activeTab != this.requestsList) {
            this.head.getSoundHandler().playSound(ParticleEffect.createSound(new AssetLocation("gui.button.press"), 1.0f));
            this.activeTab = this.requestsList;
        }
        final boolean inHeader = mouseX > 6.0f && mouseX < 134.0f && mouseY > 6.0f && mouseY < 22.0f;
        // After any click inside the header box, the social state is refreshed, even when no
        // status square was hit.
        if (hovered && inHeader && GameClient.getInstance().getSocial().isFriendsEnabled()) {
            final boolean onlineHit = mouseX > 24.0f && mouseX < 40.0f;
            final boolean awayHit = mouseX > 42.0f && mouseX < 58.0f;
            final boolean busyHit = mouseX > 60.0f && mouseX < 76.0f;
            final boolean offlineHit = mouseX > 78.0f && mouseX < 94.0f;
            if (onlineHit) {
                GameClient.getInstance().setStatus(OnlineStatus.ONLINE);
                this.head.getSoundHandler().playSound(ParticleEffect.createSound(new AssetLocation("gui.button.press"), 1.0f));
            } else if (awayHit) {
                GameClient.getInstance().setStatus(OnlineStatus.AWAY);
                this.head.getSoundHandler().playSound(ParticleEffect.createSound(new AssetLocation("gui.button.press"), 1.0f));
            } else if (busyHit) {
                GameClient.getInstance().setStatus(OnlineStatus.BUSY);
                this.head.getSoundHandler().playSound(ParticleEffect.createSound(new AssetLocation("gui.button.press"), 1.0f));
            } else if (offlineHit) {
                GameClient.getInstance().setStatus(OnlineStatus.OFFLINE);
                this.head.getSoundHandler().playSound(ParticleEffect.createSound(new AssetLocation("gui.button.press"), 1.0f));
            }
            GameClient.getInstance().getSocial().refresh();
        }
    }

    @Override
    public void mouseReleased(final float mouseX, final float mouseY, final int button) {
        // The widgets are handed a copy of the list, so a widget that adds or removes widgets in
        // its handler does not disturb the loop.
        this.onMouseReleased(mouseX, mouseY, button);
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
        this.chatOverlay = null;
        // The chat panel is only removed from the widgets, and the field keeps it so that initGui
        // can bring it back.
        this.closeChatPanel();
        this.head.entityRenderer.stopUseShader();
    }

    @Override
    public void refreshLabels() {
        if (this.chatOverlay != null) {
            this.chatOverlay.refreshLabels();
        }
        this.friendsTab.setLabel("FRIENDS (" + this.friendsList.getEntries().size() + ")");
        // Only requests whose isOnline is false are counted, so with three requests of which one
        // is online the tab reads REQUESTS (2).
        this.requestsTab.setLabel("REQUESTS (" + this.requestsList.getFriends().stream().filter(entry -> !entry.getRequest().isOnline()).count() + ")");
        this.updateLayout();
    }

    /**
     * Called once per update; at most one notice is promoted per call. Example: with a scaled
     * height of 240 and a notice height of 30, the new notice moves to y 210 and a shown notice
     * aimed at 210 moves to 180, so the stack grows upward.
     */
    public void updateNotices() {
        this.activeNotices.removeIf(TimedHintOverlay::isExpired);
        if (this.pendingNotices.isEmpty()) {
            return;
        }
        // only show the next notice once every visible one has finished animating
        boolean allSettled = true;
        for (final TimedHintOverlay notice : this.activeNotices) {
            if (notice.isAnimating()) {
                allSettled = false;
            }
        }
        if (allSettled) {
            final TimedHintOverlay next = this.pendingNotices.poll();
            // Nothing is promoted while any shown notice is still animating, so a burst of
            // addNotice calls is shown one slide at a time.
            next.animateTo(height() - TimedHintOverlay.getHeight());
            this.activeNotices.forEach(notice -> notice.animateTo(notice.getTargetY() - TimedHintOverlay.getHeight()));
            this.activeNotices.add(next);
        }
    }

    public void renderNotices() {
        this.activeNotices.forEach(TimedHintOverlay::render);
        // The action bar is drawn only in game with no screen open, with the showActionBar setting
        // on and names rendering.
        if (this.head != null && this.head.currentScreen == null && (Boolean) GameClient.getInstance().getSettings().showActionBar.getValue() && GameContext.isRenderingNames()) {
            this.actionBar.draw(0.0f, 0.0f, false);
        }
    }

    @Override
    public void onResize(final GameContext context, final int newWidth, final int newHeight) {
        if (this.chatOverlay != null) {
            this.chatOverlay.onResize(context, newWidth, newHeight);
        }
        // The old height must be read before super.onResize changes it.
        final float oldHeight = (float)this.height();
        super.onResize(context, newWidth, newHeight);
        // Example: when the height grows from 240 to 300, every notice, queued or shown, gets 60
        // added to its current and target y. Its x is set to the new width minus the notice width,
        // so the stack stays in the bottom-right corner.
        this.activeNotices.forEach(notice -> this.adjustNotice(notice, this.height() - oldHeight));
        this.pendingNotices.forEach(notice -> this.adjustNotice(notice, this.height() - oldHeight));
    }

    private void adjustNotice(final TimedHintOverlay notice, final float offsetY) {
        notice.setOriginX(width() - TimedHintOverlay.getWidth());
        notice.setCurrentY(notice.getCurrentY() + offsetY);
        notice.setTargetY(notice.getTargetY() + offsetY);
    }

    @Override
    public void handleDrag(final int mouseX, final int mouseY, final float partialTicks) {
        if (this.chatOverlay != null) {
            // The overlay gets the partial ticks but a mouse position of -1, -1.
            this.chatOverlay.handleDrag(-1, -1, partialTicks);
        }
        super.handleDrag(mouseX, mouseY, partialTicks);
    }

    public void showNotice(final String message) {
        this.addNotice("", message);
    }

    /**
     * The message is wrapped to the notice width less 10 and split into lines. The notice starts
     * at the bottom edge (y equal to the screen height), just off screen, until updateNotices
     * slides it up. Only notices with an empty title, as showNotice makes, are set visible.
     */
    public void addNotice(final String title, final String message) {
        final int noticeWidth = TimedHintOverlay.getWidth();
        final String wrapped = GameClient.getInstance().formatter.wrap(message, noticeWidth - 10);
        final TimedHintOverlay notice = new TimedHintOverlay(title, wrapped.split("\n"), width() - noticeWidth, this.height());
        notice.setVisible(title.equals(""));
        this.pendingNotices.add(notice);
    }

    public void updateFriendEntry(final Friend friend, final boolean added) {
        if (added) {
            this.friendsList.getEntries().add(new FriendEntry(friend));
        } else {
            // Entries are removed by identity, so a different Friend object with the same data
            // stays in the list.
            this.friendsList.getEntries().removeIf(entry -> entry.getFriend() == friend);
        }
        this.friendsList.layoutFriends();
    }

    public void updateRequestEntry(final FriendRequest request, final boolean added) {
        if (added) {
            this.requestsList.getFriends().add(new AcceptDenyEntry(request));
        } else {
            // Removal compares request objects by identity, as updateFriendEntry does for friends.
            this.requestsList.getFriends().removeIf(entry -> entry.getRequest() == request);
        }
        this.requestsList.layoutFriends();
    }

    /**
     * A FriendsGui must have been constructed first, since getInstance is otherwise null and the
     * field access throws. Passing the screen itself keeps the stored overlay as it was.
     */
    public static FriendsGui attach(final Screen overlay) {
        if (overlay != FriendsGui.instance) {
            getInstance().chatOverlay = overlay;
        }
        return getInstance();
    }

    public static FriendsGui getInstance() {
        return FriendsGui.instance;
    }

    public static void setInstance(final FriendsGui gui) {
        FriendsGui.instance = gui;
    }

    public FriendsListGui getFriendsList() {
        return friendsList;
    }

    public RequestList getRequestsList() {
        return requestsList;
    }

    public long getLastToggleTime() {
        return lastToggleTime;
    }

    // The names this screen's code and its panels use for the screen's parts.

    private void registerWidgets(GuiWidget... widgets) {
        this.setWidgets(widgets);
    }

    /** The tabs and lists stay in place in the drawing order when clicked. */
    private void setTabWidgets(GuiWidget... widgets) {
        this.setPinnedWidgets(widgets);
    }

    /** The scaled width and height of the screen. */
    private float width() {
        return this.getScaledWidth();
    }

    private float height() {
        return this.getScaledHeight();
    }

    private void drawBackground(float width, float height) {
        GuiRect.drawRect(0, 0, width, height, 0xFF1B1B1B);
    }

    private boolean isHovered(GuiWidget widget, float x, float y, GuiWidget... exclude) {
        return this.isTopmost(widget, x, y, exclude);
    }

    private void drawButtons(float x, float y, GuiWidget... exclude) {
        // Moving the mouse over the widgets draws them, except the excluded ones.
        this.mouseMoved(x, y, exclude);
    }

    private void clickButtons(float x, float y, int button, GuiWidget... exclude) {
        this.dispatchMouseClick(x, y, button, exclude);
    }

    private void handleKeyInput(char c, int keyCode) {
        super.keyTyped(c, keyCode);
    }

    /** Hands a release to every widget; topmost tells each whether another widget lies on it. */
    private void onMouseReleased(float x, float y, int button) {
        for (GuiWidget widget : new ArrayList<>(this.widgets)) {
            widget.mouseReleased(x, y, button, this.isTopmost(widget, x, y));
        }
    }

    /** Ticks the widgets, and puts back the chat panel that was open when the screen closed. */
    private void updateWidgets() {
        // The panel is added only when it is not already in the list, so it is never drawn twice.
        if (this.reopenChat && this.chatPanel != null && !this.widgets.contains(this.chatPanel)) {
            this.widgets.add(this.chatPanel);
        }
        this.reopenChat = false;
        this.tickWidgets();
    }

    /** The chat panel closed with the screen comes back at the next tick. */
    private void openChatPanelLater() {
        this.reopenChat = true;
    }

    private void closeChatPanel() {
        if (this.chatPanel != null) {
            this.widgets.remove(this.chatPanel);
        }
    }

    /** The lists are laid out again at their bounds. */
    private void updateLayout() {
        this.friendsList.layoutFriends();
        this.requestsList.layoutFriends();
    }

    /** Takes the widgets (a console, a chat panel) off the screen. */
    public void onResize(GuiWidget... widgets) {
        // Removes exactly the given widgets from this screen and does nothing else.
        this.removeWidgets(widgets);
    }

    public FriendsListGui getFriends() {
        return this.friendsList;
    }

    public RequestList getRequests() {
        return this.requestsList;
    }

    /** The screen's scale, under the names its panels use for their scissor boxes. */
    public ScreenScale getResolution() {
        return this.getScreenScale();
    }

    public ScreenScale getLayout() {
        return this.getScreenScale();
    }

    public ScreenScale getScaledResolution() {
        return this.getScreenScale();
    }

    /** The scaled height of the screen, that scissor boxes are flipped against. */
    public float getMaxHeight() {
        return this.getScaledHeight();
    }

    public float getPanelWidth() {
        return this.getScaledHeight();
    }

    public float getHeight() {
        return this.getScaledHeight();
    }
}
