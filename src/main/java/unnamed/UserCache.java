/*
 * Stores game profiles in a StoredList, building SerializableProfile entries from JSON and keying
 * each profile by the string form of its id. Because the key is the id, looking a profile up by
 * name scans every entry.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.Iterator;

public class UserCache extends StoredList {
    public UserCache(File file) {
        super(file);
    }

    @Override
    protected ProfileData createEntry(JsonObject object) {
        return new SerializableProfile(object);
    }

    @Override
    public String[] getNames() {
        String[] names = new String[this.getEntries().size()];
        int index = 0;

        SerializableProfile entry;
        // The array is sized from the entry count first; each name is stored in the loop's update
        // clause right after its entry is fetched, so the order follows the map's value iteration.
        for (Iterator iterator = this.getEntries().values().iterator(); iterator.hasNext(); names[index++] = ((GameProfile) entry.getProfile()).getName()) {
            entry = (SerializableProfile) iterator.next();
        }

        return names;
    }

    protected String getProfileKey(GameProfile profile) {
        return profile.getId().toString();
    }

    /**
     * Linear, case-insensitive scan that returns the first matching profile, or null once the
     * iterator runs out; name must be non-null because equalsIgnoreCase is called on it.
     */
    public GameProfile getProfileByName(String name) {
        Iterator iterator = this.getEntries().values().iterator();

        SerializableProfile entry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            entry = (SerializableProfile) iterator.next();
        } while (!name.equalsIgnoreCase(((GameProfile) entry.getProfile()).getName()));

        return (GameProfile) entry.getProfile();
    }

    @Override
    protected String getKeyFor(Object object) {
        return this.getProfileKey((GameProfile) object);
    }
}
