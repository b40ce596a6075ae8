/*
 * Scoreboard that sends each of its changes to every connected player as packets and marks an
 * attached save object dirty afterwards. Objectives are tracked only while they occupy at least
 * one of the three display slots. setDisplaySlot starts tracking by sending the objective, its
 * slots and all its sorted scores, and stops tracking by sending a removal once no slot holds it.
 * Score updates and objective edits are broadcast only for tracked objectives, while team changes
 * are broadcast unconditionally. Each override calls the superclass first, so later lookups see
 * the updated state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TrackingListener extends Scoreboard {

    private final MinecraftServer owner;
    /**
     * Objectives whose full state has been sent to clients; membership decides whether score and
     * objective updates are broadcast.
     */
    private final Set trackedNodes = new HashSet();
    /**
     * Optional; while it is null, changes are not marked dirty anywhere.
     */
    private ScoreboardSaveData listener;

    public TrackingListener(MinecraftServer owner) {
        this.owner = owner;
    }

    @Override
    public void onScoreUpdated(Score node) {
        super.onScoreUpdated(node);
        if (this.trackedNodes.contains(node.getObjective())) {
            this.owner.getPlayerList().sendPacketToAllPlayers(new NamedTagEntry(node, 0));
        }
        this.notifyListener();
    }

    @Override
    public void onPlayerRemoved(String text) {
        super.onPlayerRemoved(text);
        this.owner.getPlayerList().sendPacketToAllPlayers(new NamedTagEntry(text));
        this.notifyListener();
    }

    @Override
    public void setDisplaySlot(int slot, ScoreObjective objective) {
        // Read before super replaces it, because afterwards the slot already holds the new
        // objective.
        ScoreObjective old = this.getDisplaySlot(slot);
        super.setDisplaySlot(slot, objective);
        if (old != objective && old != null) {
            // Counted after the reassignment, so this slot no longer counts: an old objective in
            // slots 0 and 1, replaced in slot 1, gives 1 and stays tracked. The packet carries the
            // slot's new content, which clears the slot on clients when objective is null.
            if (this.countReferences(old) > 0) {
                // still shown in another slot
                this.owner.getPlayerList().sendPacketToAllPlayers(new ChildChange(slot, objective));
            } else {
                this.untrackNode(old);
            }
        }

        // add
        if (objective != null) {
            if (this.trackedNodes.contains(objective)) {
                this.owner.getPlayerList().sendPacketToAllPlayers(new ChildChange(slot, objective));
            } else {
                // The full state sent here already includes this slot, because super has assigned
                // it.
                this.trackNode(objective);
            }
        }

        this.notifyListener();
    }

    @Override
    public boolean addPlayerToTeam(String name, String edgeName) {
        // Nothing is broadcast or marked dirty when the superclass rejects the addition.
        if (super.addPlayerToTeam(name, edgeName)) {
            Team e = this.getTeam(edgeName);
            this.owner.getPlayerList().sendPacketToAllPlayers(new EdgeChange(e, Arrays.asList(name), 3));
            this.notifyListener();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void removeFromTeam(String name, Team edge) {
        super.removeFromTeam(name, edge);
        this.owner.getPlayerList().sendPacketToAllPlayers(new EdgeChange(edge, Arrays.asList(name), 4));
        this.notifyListener();
    }

    @Override
    public void onObjectiveAdded(ScoreObjective objective) {
        // No packet: a new objective reaches clients only once it is placed in a display slot and
        // tracked.
        super.onObjectiveAdded(objective);
        this.notifyListener();
    }

    @Override
    public void onObjectiveUpdated(ScoreObjective objective) {
        super.onObjectiveUpdated(objective);
        if (this.trackedNodes.contains(objective)) {
            this.owner.getPlayerList().sendPacketToAllPlayers(new NodeChange(objective, 2));
        }
        this.notifyListener();
    }

    @Override
    public void onObjectiveRemoved(ScoreObjective objective) {
        super.onObjectiveRemoved(objective);
        if (this.trackedNodes.contains(objective)) {
            this.untrackNode(objective);
        }
        this.notifyListener();
    }

    @Override
    public void onTeamAdded(Team edge) {
        super.onTeamAdded(edge);
        this.owner.getPlayerList().sendPacketToAllPlayers(new EdgeChange(edge, 0));
        this.notifyListener();
    }

    @Override
    public void onTeamRemoved(Team edge) {
        super.onTeamRemoved(edge);
        this.owner.getPlayerList().sendPacketToAllPlayers(new EdgeChange(edge, 1));
        this.notifyListener();
    }

    @Override
    public void onTeamUpdated(Team edge) {
        super.onTeamUpdated(edge);
        this.owner.getPlayerList().sendPacketToAllPlayers(new EdgeChange(edge, 2));
        this.notifyListener();
    }

    public void setListener(ScoreboardSaveData changeListener) {
        this.listener = changeListener;
    }

    protected void notifyListener() {
        if (this.listener != null) {
            this.listener.markDirty();
        }
    }

    public List collectChanges(ScoreObjective objective) {
        ArrayList packets = new ArrayList();
        // The objective packet goes first so clients know it before the slot and score packets
        // that follow it.
        packets.add(new NodeChange(objective, 0));

        for (int i = 0; i < 3; ++i) {
            if (this.getDisplaySlot(i) == objective) {
                packets.add(new ChildChange(i, objective));
            }
        }

        for (Score node : (Collection<Score>) this.getSortedScores(objective)) {
            packets.add(new NamedTagEntry(node, 0));
        }

        return packets;
    }

    /**
     * Builds the packet list once, sends every packet to each player in list order, then records
     * the objective as tracked.
     */
    public void trackNode(ScoreObjective objective) {
        List packets = this.collectChanges(objective);
        Iterator iterator = this.owner.getPlayerList().playerEntityList.iterator();

        while (iterator.hasNext()) {
            PlayerMP player = (PlayerMP) iterator.next();
            Iterator iterator1 = packets.iterator();

            while (iterator1.hasNext()) {
                Packet packet = (Packet) iterator1.next();
                player.playerNetServerHandler.sendPacket(packet);
            }
        }

        this.trackedNodes.add(objective);
    }

    public List collectUntrackChanges(ScoreObjective objective) {
        ArrayList packets = new ArrayList();
        // When reached from setDisplaySlot the reference count was zero, so no slot packets follow
        // and only the removal is sent.
        packets.add(new NodeChange(objective, 1));

        for (int i = 0; i < 3; ++i) {
            if (this.getDisplaySlot(i) == objective) {
                packets.add(new ChildChange(i, objective));
            }
        }

        return packets;
    }

    public void untrackNode(ScoreObjective objective) {
        List packets = this.collectUntrackChanges(objective);
        Iterator iterator = this.owner.getPlayerList().playerEntityList.iterator();

        while (iterator.hasNext()) {
            PlayerMP player = (PlayerMP) iterator.next();
            Iterator iterator1 = packets.iterator();

            while (iterator1.hasNext()) {
                Packet packet = (Packet) iterator1.next();
                player.playerNetServerHandler.sendPacket(packet);
            }
        }

        this.trackedNodes.remove(objective);
    }

    /**
     * Returns 0 to 3, the number of display slots showing the objective.
     */
    public int countReferences(ScoreObjective objective) {
        int i = 0;
        for (int slot = 0; slot < 3; ++slot) {
            if (this.getDisplaySlot(slot) == objective) {
                ++i;
            }
        }
        return i;
    }
}
