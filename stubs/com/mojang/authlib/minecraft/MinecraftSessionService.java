/* Stand-in for the outside sign-in library (com.mojang.authlib), which cannot be had: written from the
 * callers in this tree, it signs nobody in (offline). */
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Map;

/** Session checks and profile textures. */
public interface MinecraftSessionService {
    Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures(GameProfile profile, boolean requireSecure);

    /** The verified profile of a player who joined the server under this id, or null. */
    GameProfile hasJoinedServer(GameProfile profile, String serverId);
}
