package unnamed;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

/**
 * Skins and capes of player profiles: asks the session service which textures a profile has
 * (cached for 15 seconds) and has the texture manager load them into the skin cache folder.
 */
public class SkinManager {
    final TextureManager textureManager;
    /** The skin cache folder. */
    final File file;
    private final LoadingCache profileTextures;

    public SkinManager(TextureManager textureManager, File skinCacheDirectory) {
        this.textureManager = textureManager;
        this.file = skinCacheDirectory;
        // An entry expires 15 seconds after its last access, and the profile is then asked for
        // again.
        this.profileTextures = CacheBuilder.newBuilder().expireAfterAccess(15L, TimeUnit.SECONDS).build(new TextureCacheLoader(this));
    }

    /** The location the texture is (or will be) known under. */
    public ResourceLocation loadSkin(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type) {
        return this.textureManager.loadTexture(texture, type, this.file);
    }

    /** The profile's textures by type; empty when the session service knows none. */
    public Map getProfileTextures(GameProfile profile) {
        Map textures = (Map) this.profileTextures.getUnchecked(profile);
        return textures == null ? Maps.newHashMap() : textures;
    }

    /** Looks the profile's textures up on a background thread and loads each one found. */
    public void loadProfileTextures(GameProfile profile) {
        // The textures are copied into a new map, so the task never shares the map held in the
        // cache.
        Thread thread = new Thread(() -> new TextureLoadTask(this, Maps.newHashMap(this.getProfileTextures(profile))).run(), "Skin Loader");
        // The thread is a daemon, so a lookup still running does not keep the JVM alive at exit.
        thread.setDaemon(true);
        thread.start();
    }
}
