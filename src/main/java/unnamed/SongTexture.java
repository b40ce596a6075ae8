package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The cover of a song in the song panel: the song's picture (given, or read from a cover image
 * file), uploaded to GL on first use; a song without one shows the fallback texture (the add-on's
 * logo).
 */
public class SongTexture implements Instance {
    private final File coverFile;
    private final String title;
    private final ResourceLocation fallback;
    private BufferedImage image;
    private int id = -1;

    public SongTexture(File coverFile, String title, ResourceLocation fallback, BufferedImage image) {
        this.coverFile = coverFile;
        this.title = title;
        this.fallback = fallback;
        this.image = image;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public int getId() {
        if (this.id < 0) {
            // A file is read only when no image was given and the cover file exists.
            if (this.image == null && this.coverFile != null && this.coverFile.isFile()) {
                try {
                    this.image = ImageIO.read(this.coverFile);
                } catch (IOException e) {
                    GameContext.logger.warn("Could not read the cover of " + this.title + ": " + e);
                }
            }
            // The id 0 marks a missing cover, so the file is not read again; a found image is
            // uploaded only once.
            this.id = this.image == null ? 0 : PackIconSupplier.upload(this.image);
        }
        if (this.id > 0) {
            return this.id;
        }
        TextureManager textures = GameContext.getInstance().getTextureManager();
        // With no cover, every call goes through the fallback texture; the result is 0 when that
        // texture is missing too.
        textures.loadTexture(this.fallback);
        Instance fallbackTexture = textures.getTexture(this.fallback);
        return fallbackTexture == null ? 0 : fallbackTexture.getId();
    }
}
