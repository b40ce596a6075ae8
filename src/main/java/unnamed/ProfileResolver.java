/*
 * Resolves player names to UUID strings, and turns collections of names into profiles delivered
 * through a lookup callback. getPlayerUuid tries the server's cached profile first, then an online
 * lookup through fillProfiles, and falls back to a UUID derived from the name when the server is
 * single-player or offline.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.mojang.authlib.Agent;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileLookupCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProfileResolver {
    static final Logger LOGGER = LogManager.getLogger();
    public static final File BANNED_IPS_FILE = new File("banned-ips.txt");
    public static final File BANNED_PLAYERS_FILE = new File("banned-players.txt");
    public static final File OPS_FILE = new File("ops.txt");
    public static final File WHITE_LIST_FILE = new File("white-list.txt");

    /**
     * Only names that pass NameFilter are looked up; in online mode the repository reports results
     * to the callback, while offline each name succeeds with a name-derived UUID.
     */
    private static void fillProfiles(MinecraftServer server, Collection set, ProfileLookupCallback callback) {
        String[] names = (String[])(String[])Iterators.toArray(Iterators.filter(set.iterator(), new NameFilter()), String.class);
        if (server.isOnlineMode()) {
            server.getProfileRepository().findProfilesByNames(names, Agent.MINECRAFT, callback);
        } else {
            // Offline servers derive the UUID from the name alone.
            String[] nameArray = names;
            int count = names.length;

            for(int i = 0; i < count; ++i) {
                String name = nameArray[i];
                UUID id = PlayerMP.offlineUuid(new GameProfile((UUID)null, name));
                callback.onProfileLookupSucceeded(new GameProfile(id, name));
            }
        }
    }

    public static String getPlayerUuid(final String uuid) {
        // Null, empty or longer-than-16 input is returned unchanged, so a 36-character UUID string
        // skips every lookup.
        if (!FormatUtil.isNullOrEmpty(uuid) && uuid.length() <= 16) {
            MinecraftServer server = MinecraftServer.getInstance();
            GameProfile profile = server.getTickHandler().findProfileByName(uuid);
            if (profile != null && profile.getId() != null) {
                return profile.getId().toString();
            } else if (!server.isSinglePlayer() && server.isOnlineMode()) {
                final ArrayList profiles = Lists.newArrayList();
                ProfileLookupCallback callback = new ProfileCollector(server, profiles);
                fillProfiles(server, Lists.newArrayList(new String[]{uuid}), callback);
                // The collected list is read right after the lookup; an empty list or a first
                // profile without an id yields an empty string.
                return profiles.size() > 0 && ((GameProfile)profiles.get(0)).getId() != null ? ((GameProfile)profiles.get(0)).getId().toString() : "";
            } else {
                // On single-player or offline servers the name-derived UUID is returned without
                // any lookup.
                return PlayerMP.offlineUuid(new GameProfile((UUID)null, uuid)).toString();
            }
        } else {
            return uuid;
        }
    }
}
