/*
 * Runnable that passes the skin and cape entries of a texture map, each only if present, to the
 * owner's texture manager along with the owner's file. The raw map is keyed by texture Type, so
 * values are cast to MinecraftProfileTexture.
 */
package unnamed;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftProfileTexture.Type;

import java.util.HashMap;

class TextureLoadTask implements Runnable {
    final HashMap textures;
    final SkinManager owner;

    TextureLoadTask(SkinManager owner, HashMap textures) {
        this.owner = owner;
        this.textures = textures;
    }

    @Override
    public void run() {
        if (this.textures.containsKey(Type.SKIN)) {
            this.owner.textureManager.loadTexture((MinecraftProfileTexture)this.textures.get(Type.SKIN), Type.SKIN, this.owner.file);
        }

        if (this.textures.containsKey(Type.CAPE)) {
            this.owner.textureManager.loadTexture((MinecraftProfileTexture)this.textures.get(Type.CAPE), Type.CAPE, this.owner.file);
        }

    }
}
