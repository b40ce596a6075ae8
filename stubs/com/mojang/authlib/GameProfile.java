/* Stand-in for the outside sign-in library (com.mojang.authlib), which cannot be had: written from the
 * callers in this tree, it signs nobody in (offline). */
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;
import java.util.UUID;

/** A player's id and name, with named properties. */
public class GameProfile {
    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    public GameProfile(UUID id, String name) {
        // With a null id, a name of spaces passes here; authlib throws for it.
        if (id == null && (name == null || name.isEmpty())) {
            throw new IllegalArgumentException("Name and ID cannot both be blank");
        }
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    /** Complete when both the id and a non-blank name are known. */
    public boolean isComplete() {
        return id != null && name != null && !name.trim().isEmpty();
    }

    public boolean equals(Object other) {
        if (!(other instanceof GameProfile)) {
            return false;
        }
        GameProfile profile = (GameProfile) other;
        return (id == null ? profile.id == null : id.equals(profile.id)) && (name == null ? profile.name == null : name.equals(profile.name));
    }

    public int hashCode() {
        return 31 * (id == null ? 0 : id.hashCode()) + (name == null ? 0 : name.hashCode());
    }

    public String toString() {
        return "GameProfile{id=" + id + ", name=" + name + "}";
    }
}
