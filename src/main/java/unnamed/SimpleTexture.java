package unnamed;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import org.lwjgl.opengl.GL11;

/** A texture read from one image of the packs, uploaded the first time its id is asked for. */
public class SimpleTexture implements Instance {
    private final ResourceLocation location;
    private int glTextureId = -1;

    public SimpleTexture(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public int getId() {
        if (this.glTextureId < 0) {
            // The id is set to 0 before loading, so a failed read or a null image is not retried
            // on every call; 0 is returned then.
            this.glTextureId = 0;
            try (InputStream in = Config.getResourceManager().getResource(this.location).getInputStream()) {
                BufferedImage image = TextureUtils.readBufferedImage(in);
                if (image != null) {
                    this.glTextureId = PackIconSupplier.upload(image);
                }
            } catch (Exception e) {
                Config.logWarn("Failed to load texture: " + this.location + ": " + e);
            }
        }
        return this.glTextureId;
    }

    /** Frees the GL texture; the next getId reads the image again. */
    public void deleteGlTexture() {
        // An id of 0 means no texture was made, so only positive ids are deleted.
        if (this.glTextureId > 0) {
            GL11.glDeleteTextures(this.glTextureId);
        }
        // Resetting to -1 makes the next getId read the image again.
        this.glTextureId = -1;
    }
}
