/*
 * Callback receiving a profile texture type together with its resource location.
 */
package unnamed;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

public interface TextureListener {

    void onTexture(MinecraftProfileTexture.Type type, ResourceLocation texture);
}
