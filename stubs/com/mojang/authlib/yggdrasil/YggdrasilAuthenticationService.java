/* Stand-in for the outside sign-in library (com.mojang.authlib), which cannot be had: written from the
 * callers in this tree, it signs nobody in (offline). */
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.Agent;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.ProfileLookupCallback;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import java.net.Proxy;
import java.util.Collections;
import java.util.Map;

/**
 * Offline: the session service knows no textures, and the repository finds no profile, reporting
 * each name as failed.
 */
public class YggdrasilAuthenticationService {
    public YggdrasilAuthenticationService(Proxy proxy, String clientToken) {
    }

    public MinecraftSessionService createMinecraftSessionService() {
        return new MinecraftSessionService() {
            public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures(GameProfile profile, boolean requireSecure) {
                return Collections.emptyMap();
            }

            // Always null here, so no join is verified; authlib asks the session server.
            public GameProfile hasJoinedServer(GameProfile profile, String serverId) {
                return null;
            }
        };
    }

    public GameProfileRepository createProfileRepository() {
        return new GameProfileRepository() {
            public void findProfilesByNames(String[] names, Agent agent, ProfileLookupCallback callback) {
                for (String name : names) {
                    callback.onProfileLookupFailed(new GameProfile(null, name), new Exception("Offline: no profile service"));
                }
            }
        };
    }
}
