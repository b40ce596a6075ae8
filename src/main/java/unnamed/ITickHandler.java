package unnamed;

import com.mojang.authlib.Agent;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileLookupCallback;
import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The server's cache of player profiles by name: a name seen once is answered from memory,
 * others are asked of the profile repository (which, offline, knows nobody).
 */
public class ITickHandler {
    private final MinecraftServer server;
    private final File file;
    private final Map<String, GameProfile> profilesByName = new HashMap<String, GameProfile>();

    public ITickHandler(MinecraftServer server, File file) {
        this.server = server;
        this.file = file;
    }

    /** The form names are kept and compared in: lower case, whatever the locale. */
    public static String normalize(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    public void addEntry(GameProfile profile) {
        // Keyed by the lower-cased name, so lookups ignore case; a later profile with the same
        // name replaces the earlier one.
        profilesByName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
    }

    /** The profile of that name, or null when the repository does not know it. */
    public GameProfile findProfileByName(String name) {
        // Same key form as addEntry; Locale.ROOT keeps the key independent of the user's locale.
        String key = name.toLowerCase(Locale.ROOT);
        GameProfile cached = profilesByName.get(key);
        if (cached == null) {
            // A one-element array lets the callback hand out its result, read once the lookup call
            // returns.
            final GameProfile[] found = new GameProfile[1];
            server.getProfileRepository().findProfilesByNames(new String[] {name}, Agent.MINECRAFT, new ProfileLookupCallback() {
                public void onProfileLookupSucceeded(GameProfile profile) {
                    found[0] = profile;
                }

                public void onProfileLookupFailed(GameProfile profile, Exception exception) {
                    found[0] = null;
                }
            });
            // Failed lookups are not cached, so the repository is asked again next time.
            if (found[0] != null) {
                addEntry(found[0]);
                cached = found[0];
            }
        }
        return cached;
    }
}
