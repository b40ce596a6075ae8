package unnamed;

/**
 * The player's own presence and the friends feature switch (GameClient.getSocial()): the status
 * shown to friends, and whether the friends feature is on (it needs the backend connection).
 * refresh lays the friends screen's lists out again from the friends the client knows.
 */
public class SocialManager {
    private OnlineStatus status = OnlineStatus.ONLINE;
    private boolean friendsEnabled = true;

    public OnlineStatus getStatus() {
        return this.status;
    }

    public void setStatus(OnlineStatus status) {
        this.status = status;
    }

    /** The status as the friends screen's header shows it, e.g. "Online". */
    public String getStatusText() {
        String name = this.status.name();
        // The first letter is kept and the rest lower-cased: ONLINE gives "Online".
        return name.charAt(0) + name.substring(1).toLowerCase();
    }

    /** True while the feature is switched on and the backend is connected. */
    public boolean isFriendsEnabled() {
        // Both conditions are needed; switching the feature on has no effect while the backend is
        // disconnected.
        return this.friendsEnabled && GameClient.getInstance().isConnected();
    }

    public void setFriendsEnabled(boolean enabled) {
        this.friendsEnabled = enabled;
    }

    /** Shows every known friend in the friends screen again and relabels its tabs. */
    public void refresh() {
        FriendsGui gui = FriendsGui.getInstance();
        // Nothing is done when no friends screen exists.
        if (gui == null) {
            return;
        }
        // The list is cleared first so friends no longer known disappear from it.
        gui.getFriendsList().getEntries().clear();
        for (Friend friend : GameClient.getInstance().getFriends().values()) {
            gui.getFriendsList().getEntries().add(new FriendEntry(friend));
        }
        gui.getFriendsList().layoutFriends();
        gui.refreshLabels();
    }
}
