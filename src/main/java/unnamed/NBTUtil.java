package unnamed;

import com.mojang.authlib.GameProfile;

/** Writes and reads a player profile in NBT, through ProfileNbtUtil. */
public final class NBTUtil {
    private NBTUtil() {
    }

    /** Name, id and properties (skin textures) of the profile; see ProfileNbtUtil. */
    public static NBTTagCompound writeGameProfile(NBTTagCompound tag, GameProfile profile) {
        // Writes into the given tag and returns that same tag, so a caller can nest it in a bigger
        // compound.
        ProfileNbtUtil.writeProfile(tag, profile);
        return tag;
    }

    /** The profile in tag; null when it has neither a name nor a valid id. */
    public static GameProfile readGameProfile(NBTTagCompound tag) {
        try {
            return ProfileNbtUtil.readProfile(tag);
        } catch (IllegalArgumentException e) {
            // no name and an id that does not parse: GameProfile takes neither
            return null;
        }
    }
}
