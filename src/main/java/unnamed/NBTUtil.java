package unnamed;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

/** Writes and reads a player profile (name and id) in NBT. */
public final class NBTUtil {
    private NBTUtil() {
    }

    public static NBTTagCompound writeGameProfile(NBTTagCompound tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) {
            tag.setString("Name", profile.getName());
        }
        if (profile.getId() != null) {
            tag.setString("Id", profile.getId().toString());
        }
        return tag;
    }

    /** The profile in tag; null when it has neither a name nor a valid id. */
    public static GameProfile readGameProfile(NBTTagCompound tag) {
        String name = tag.hasKey("Name", 8) ? tag.getString("Name") : null;
        UUID id = null;
        if (tag.hasKey("Id", 8)) {
            try {
                id = UUID.fromString(tag.getString("Id"));
            } catch (IllegalArgumentException e) {
                id = null;
            }
        }
        return name == null && id == null ? null : new GameProfile(id, name);
    }
}
