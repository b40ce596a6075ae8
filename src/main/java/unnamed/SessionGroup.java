/*
 * Keeps a named group with its own UUID, a list of members as UUID/name pairs, and a list of
 * invited UUIDs. Both lists are matched by UUID only, and member names have color codes stripped
 * when added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionGroup {

    private final UUID uuid;
    private final String name;

    private final List<UuidNamePair> members = new ArrayList<>();
    private final List<UUID> invites = new ArrayList<>();

    public SessionGroup(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    /**
     * A new pair is returned even when the UUID is already a member. In that case it is not
     * stored, and the list keeps the earlier pair and name.
     */
    public UuidNamePair addMember(UUID uuid, String name) {
        UuidNamePair member = new UuidNamePair(uuid, UuidHelper.stripColorCodes(name));
        if(!hasMember(uuid)) {
            members.add(member);
        }
        return member;
    }

    public boolean removeMember(UUID uuid) {
        return members.removeIf(member -> member.getUuid().equals(uuid));
    }

    /**
     * Invites are refused for current members but not checked against earlier invites, so repeat
     * calls add the same UUID more than once.
     */
    public void addInvite(UUID target, String name) {
        if(!hasMember(target)) {
            invites.add(target);
        }
    }

    public boolean removeInvite(UUID uuid) {
        // removeIf deletes every copy of the UUID and returns true if at least one was found.
        return invites.removeIf(invite -> invite.equals(uuid));
    }

    public boolean hasInvite(UUID uuid) {
        return invites.stream()
                .anyMatch(invite -> invite.equals(uuid));
    }

    public boolean hasMember(UUID uuid) {
        return members.stream()
                .anyMatch(member -> member.getUuid().equals(uuid));
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    /**
     * This returns the live list itself, so changes made by callers change the group directly and
     * skip the duplicate check in addMember.
     */
    public List<UuidNamePair> getMembers() {
        return members;
    }
}
