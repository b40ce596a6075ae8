package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What the add-on's backend reported about a player who uses the add-on: the player's id and name
 * and the tag lines shown over their name. Every known profile is kept by id string.
 */
public class BridgeProfile {
    /**
     * There is one map for the whole program. Registering a profile with an id already present
     * replaces the old entry.
     */
    private static final Map<String, BridgeProfile> profiles = new HashMap<>();
    private final String uuid;
    private final String name;
    /**
     * This starts empty. getTags hands out this list itself, so tags are added by changing it.
     */
    private final java.util.List<String> tags = new java.util.ArrayList<>();

    public BridgeProfile(String uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    /** Keeps the profile under its id, replacing an older one. */
    public static void register(BridgeProfile profile) {
        profiles.put(profile.uuid, profile);
    }

    /** Every known profile by id string (the live map). */
    public static Map<String, BridgeProfile> getAllProfiles() {
        return profiles;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getName() {
        return this.name;
    }

    public java.util.List<String> getTags() {
        return this.tags;
    }
}
