/*
 * Guava cache loader for texture maps: load casts each key to a GameProfile and fetches its
 * textures from the session service, passing false; any other key type throws ClassCastException.
 */
package unnamed;

import com.google.common.cache.CacheLoader;
import com.mojang.authlib.GameProfile;

import java.util.Map;

class TextureCacheLoader extends CacheLoader
{
    final SkinManager owner;

    TextureCacheLoader(SkinManager skinManager)
    {
        this.owner = skinManager;
    }

    public Map loadTextures(GameProfile gameProfile)
    {
        return GameContext.getInstance().getSessionService().getTextures(gameProfile, false);
    }

    @Override
    public Object load(Object obj)
    {
        return this.loadTextures((GameProfile)obj);
    }
}
