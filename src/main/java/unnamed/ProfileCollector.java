package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileLookupCallback;

import java.util.List;

/**
 * Collects the profiles a lookup finds into a list, remembering each in the server's profile
 * cache; a failed lookup is only logged.
 */
final class ProfileCollector implements ProfileLookupCallback {
    final MinecraftServer server;
    final List profiles;

    ProfileCollector(MinecraftServer server, List profiles) {
        this.server = server;
        this.profiles = profiles;
    }

    public void onProfileLookupSucceeded(GameProfile profile) {
        // Cached before being listed. A failed lookup adds nothing, so the list can end up shorter
        // than the names asked for.
        this.server.getTickHandler().addEntry(profile);
        this.profiles.add(profile);
    }

    public void onProfileLookupFailed(GameProfile profile, Exception exception) {
        ProfileResolver.LOGGER.warn("Could not lookup user whitelist entry for " + profile.getName(), exception);
    }
}
