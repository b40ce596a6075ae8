package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.Map;
import java.util.UUID;

/**
 * The add-on client's handler of the packets its backend sends (AddonConnection's handler, set
 * by GameClient). The friend packets fill the chat manager's friends (by id) and requests (by id)
 * and the friends screen; each is applied on the game thread (addScheduledTask).
 * <ul>
 * <li>MappingsPacket: the whole friends list; online friends id -> [name, status, server], offline
 * ones id -> [name, offline since].</li>
 * <li>PlayerSession: one friend's update (id, name, offline since, online).</li>
 * <li>PlayerRecord: a friend request between owner (sender) and target; its name is the other
 * player's.</li>
 * <li>BooleanStringPacket: the request with that id was answered (flag: accepted).</li>
 * <li>SignUpdatePacket: a chat line from a friend (line2 the friend's id, line1 the text).</li>
 * <li>UuidPositionPacket / UuidComponent: a hologram (HologramTag) shown / removed.</li>
 * </ul>
 * The other add-on packets carry nothing the client shows yet.
 */
public class BackendPacketHandler implements ClientPacketHandler {
    private final GameClient client;

    public BackendPacketHandler(GameClient client) {
        this.client = client;
    }

    private static void later(Runnable task) {
        // All friend, request and hologram changes below go through this and run as scheduled
        // tasks.
        GameContext.getInstance().addScheduledTask(task);
    }

    private void putFriend(String id, String name, OnlineStatus status) {
        Friend old = this.client.getFriends().get(id);
        // Both arguments are the name. Any state the old Friend held is dropped, not carried over.
        Friend friend = new Friend(name, name);
        friend.setStatus(status);
        this.client.getFriends().put(id, friend);
        FriendsGui gui = FriendsGui.getInstance();
        if (gui != null) {
            if (old != null) {
                // The old row is removed from the screen before the new one is added, so a friend
                // is not listed twice.
                gui.updateFriendEntry(old, false);
            }
            gui.updateFriendEntry(friend, true);
            gui.refreshLabels();
        }
    }

    @Override
    public void handle(MappingsPacket packet) {
        later(() -> {
            // The list is rebuilt, so friends missing from the packet disappear from the map.
            this.client.getFriends().clear();
            for (Map.Entry<String, ImmutableList<Object>> online : packet.getPrimaryMappings().entrySet()) {
                int status = (Integer) online.getValue().get(1);
                // The status is clamped into 0 to 2: 7 gives values()[2] and -1 gives values()[0].
                // Value 1 of each entry must be an Integer.
                this.putFriend(online.getKey(), (String) online.getValue().get(0), OnlineStatus.values()[Math.max(0, Math.min(status, 2))]);
            }
            for (Map.Entry<String, ImmutableList<Object>> offline : packet.getSecondaryMappings().entrySet()) {
                this.putFriend(offline.getKey(), (String) offline.getValue().get(0), OnlineStatus.OFFLINE);
            }
            this.client.getSocial().refresh();
        });
    }

    @Override
    public void handle(PlayerSession packet) {
        // This packet knows only online or offline, so any other status from MappingsPacket falls
        // back to ONLINE.
        later(() -> this.putFriend(packet.getKey(), packet.getLabel(), packet.isActive() ? OnlineStatus.ONLINE : OnlineStatus.OFFLINE));
    }

    @Override
    public void handle(PlayerRecord packet) {
        // The request counts as sent when the owner is this user; the key is always the other
        // player's id.
        boolean sent = packet.getOwnerUuid().equals(this.client.getUser().getUuid());
        String other = (sent ? packet.getTargetUuid() : packet.getOwnerUuid()).toString();
        later(() -> {
            // The rows offer CANCEL for requests the player sent (isIncoming true, as AcceptDenyEntry reads it), ACCEPT/DENY for received ones.
            FriendRequest request = new FriendRequest(other, packet.getName(), sent);
            // The key is the other player's id, which BooleanStringPacket's text must match to
            // remove the request.
            this.client.getChatManager().getGroups().put(other, request);
            if (FriendsGui.getInstance() != null) {
                FriendsGui.getInstance().updateRequestEntry(request, true);
                FriendsGui.getInstance().refreshLabels();
                if (!sent) {
                    // The notice appears only for received requests, and only while the friends
                    // screen exists.
                    FriendsGui.getInstance().addNotice("Friend request", packet.getName() + " wants to be your friend.");
                }
            }
        });
    }

    @Override
    public void visit(BooleanStringPacket packet) {
        later(() -> {
            FriendRequest request = this.client.getChatManager().getGroups().remove(packet.getText());
            if (request != null && FriendsGui.getInstance() != null) {
                FriendsGui.getInstance().updateRequestEntry(request, false);
                FriendsGui.getInstance().refreshLabels();
            }
            // An accepted request joins the friends as OFFLINE until a PlayerSession or
            // MappingsPacket says otherwise.
            if (request != null && packet.isFlag()) {
                this.putFriend(request.getUuid(), request.getName(), OnlineStatus.OFFLINE);
            }
        });
    }

    @Override
    public void handle(SignUpdatePacket packet) {
        later(() -> {
            Friend friend = this.client.getFriends().get(packet.getLine2());
            if (friend != null) {
                this.client.getChatManager().addPending(friend.getName(), packet.getLine1());
                if (FriendsGui.getInstance() != null) {
                    FriendsGui.getInstance().addNotice(friend.getDisplayName(), packet.getLine1());
                }
            }
        });
    }

    @Override
    public void handle(ServerPacket packet) {
    }

    @Override
    public void handle(ItemDataPacket packet) {
    }

    @Override
    public void handleMapRegion(MapRegion packet) {
    }

    @Override
    public void handle(StringTag2 packet) {
    }

    @Override
    public void handleTextBoolean(TextBooleanPacket packet) {
    }

    @Override
    public void handle(TimedRegionState packet) {
    }

    @Override
    public void handle(UuidMapPacket packet) {
    }

    /** A hologram (id, position, lines) to show in the world, replacing one of the same id. */
    @Override
    public void handle(UuidPositionPacket packet) {
        later(() -> {
            // Any hologram with the same id is removed first, so a repeated packet replaces it.
            HologramTag.getInstances().removeIf(tag -> ((HologramTag) tag).getPlayerId().equals(packet.getUuid()));
            HologramTag tag = new HologramTag(packet.getUuid(), packet.getPosX(), packet.getPosY(), packet.getPosZ());
            tag.setLines((String[]) packet.getNames().toArray(new String[0]));
            HologramTag.getInstances().add(tag);
        });
    }

    /** The hologram with this id goes away. */
    @Override
    public void handleUuidComponent(UuidComponent packet) {
        later(() -> HologramTag.getInstances().removeIf(tag -> ((HologramTag) tag).getPlayerId().equals(packet.getUuid())));
    }

    @Override
    public void visit(ByteArrayTag packet) {
    }

    @Override
    public void accept(WorldEntry packet) {
    }

    @Override
    public void handle(CosmeticListPacket packet) {
    }
}
