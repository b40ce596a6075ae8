/*
 * Carries one team change: a constructor fills it from a Team, write puts it on the buffer, read
 * fills an instance made with the empty constructor, and handle passes it to handleTeams. The mode
 * decides which fields travel, the display name for modes 0 and 2 and the players for 0, 3 and 4,
 * so read and write must test the same modes in the same order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A team created (mode 0, with its players), removed (1) or renamed (2), or players added to
 * it (3) or removed from it (4).
 */
public class EdgeChange extends Packet {
    private String name = "";
    private String displayName = "";
    private Collection players = new ArrayList();
    private int mode;

    public EdgeChange() {
    }

    /**
     * Given mode 3 or 4, this constructor leaves the player list empty; those modes take their
     * players from the constructor below.
     */
    public EdgeChange(Team team, int mode) {
        this.name = team.getName();
        this.mode = mode;
        if (mode == 0 || mode == 2) {
            this.displayName = team.getDisplayName();
        }
        if (mode == 0) {
            this.players.addAll(team.getPlayers());
        }
    }

    public EdgeChange(Team team, Collection players, int mode) {
        // Only join (3) and leave (4) carry an explicit player list.
        if (mode != 3 && mode != 4) {
            throw new IllegalArgumentException("Method must be join or leave for player constructor");
        }
        this.name = team.getName();
        this.mode = mode;
        this.players.addAll(players);
    }

    public void read(PacketBuffer buf) {
        name = buf.readString(16);
        mode = buf.readByte();
        if (mode == 0 || mode == 2) {
            displayName = buf.readString(32);
        }
        if (mode == 0 || mode == 3 || mode == 4) {
            // For example, mode 3 with two players arrives as the name, byte 3, short 2, then two
            // strings.
            int count = buf.readShort();
            for (int i = 0; i < count; ++i) {
                players.add(buf.readString(40));
            }
        }
    }

    public void write(PacketBuffer buf) {
        buf.writeString(name);
        buf.writeByte(mode);
        if (mode == 0 || mode == 2) {
            buf.writeString(displayName);
        }
        if (mode == 0 || mode == 3 || mode == 4) {
            buf.writeShort(players.size());
            for (Object player : players) {
                // Each entry must be a String, or this cast fails.
                buf.writeString((String) player);
            }
        }
    }

    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleTeams(this);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Collection getPlayers() {
        return players;
    }

    public int getMode() {
        return mode;
    }
}
