/*
 * Converts a GameProfile to and from an NBT compound holding "Name" and "Id" strings and a
 * "Properties" compound. That compound maps each property name to a list of compounds with a
 * "Value" and an optional "Signature". A profile written by writeProfile can be read back by
 * readProfile.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Set;
import java.util.UUID;

public final class ProfileNbtUtil {

    public static GameProfile readProfile(NBTTagCompound nbt) {
        String name = null;
        String uuidString = null;

        if (nbt.hasKey("Name", 8)) {
            name = nbt.getString("Name");
        }

        if (nbt.hasKey("Id", 8)) {
            uuidString = nbt.getString("Id");
        }

        // Returns null only when both the name and the id are missing or empty, so a profile needs
        // at least one of them.
        if (FormatUtil.isNullOrEmpty(name) && FormatUtil.isNullOrEmpty(uuidString)) {
            return null;
        }

        UUID uuid;
        try {
            // A missing or malformed id throws here, since UUID.fromString rejects null and bad
            // text, and the catch leaves the id null. This lets a name-only profile still load.
            uuid = UUID.fromString(uuidString);
        } catch (Throwable e) {
            uuid = null;
        }

        GameProfile profile = new GameProfile(uuid, name);

        if (nbt.hasKey("Properties", 10)) {
            NBTTagCompound propertiesCompound = nbt.getCompound("Properties");

            for (String key : (Set<String>) propertiesCompound.keySet()) {
                NbtList list = propertiesCompound.getList(key, 10);

                for (int i = 0; i < list.size(); ++i) {
                    NBTTagCompound entry = list.getCompound(i);
                    String value = entry.getString("Value");

                    // A signed property is rebuilt with its signature and an unsigned one without,
                    // matching how writeProfile stores them.
                    if (entry.hasKey("Signature", 8)) {
                        profile.getProperties().put(key, new Property(key, value, entry.getString("Signature")));
                    } else {
                        profile.getProperties().put(key, new Property(key, value));
                    }
                }
            }
        }

        return profile;
    }

    public static void writeProfile(NBTTagCompound nbt, GameProfile profile) {
        // An empty or null name and a null id are left out, so readProfile later sees those keys
        // as absent.
        if (!FormatUtil.isNullOrEmpty(profile.getName())) {
            nbt.setString("Name", profile.getName());
        }

        if (profile.getId() != null) {
            nbt.setString("Id", profile.getId().toString());
        }

        if (!profile.getProperties().isEmpty()) {
            NBTTagCompound propertiesCompound = new NBTTagCompound();

            for (String key : profile.getProperties().keySet()) {
                NbtList list = new NbtList();

                for (Property property : profile.getProperties().get(key)) {
                    NBTTagCompound valueCompound = new NBTTagCompound();
                    valueCompound.setString("Value", property.getValue());

                    if (property.hasSignature()) {
                        valueCompound.setString("Signature", property.getSignature());
                    }

                    list.add(valueCompound);
                }

                // Every value of a multi-valued property goes into one list under its key.
                propertiesCompound.setTag(key, list);
            }

            nbt.setTag("Properties", propertiesCompound);
        }
    }
}
