package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

/**
 * Keeps the textures of the client by location: an image is read through the resource manager and
 * uploaded to GL the first time it is bound; a missing image binds nothing.
 */
public class TextureManager implements ResourceManagerReloadListener {
    private static final Logger logger = LogManager.getLogger();
    public static final ResourceLocation locationBlocksTexture = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation locationItemsTexture = new ResourceLocation("textures/atlas/items.png");

    /** The game's connection in play (GameContext.getNetHandler), or null when not connected. */
    public static NetworkConnection getConnection() {
        return GameContext.getInstance().getNetHandler();
    }

    /** The game's texture manager. */
    public static TextureManager getTextureManager() {
        return GameContext.getInstance().getTextureManager();
    }

    /** Opens a screen in the game, or closes the open one when null. */
    public static void setScreen(Screen screen) {
        GameContext.getInstance().displayGuiScreen(screen);
    }
    /** Location to texture: a GL texture id (Integer) once uploaded, or a texture object registered by a caller. */
    public final Map textureMap = Collections.synchronizedMap(new HashMap());
    private final ResourceManager resourceManager;
    /**
     * Counter for registerResource. It only grows, so dynamic locations are never reused.
     */
    private int dynamicCount;

    public TextureManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /** The atlas of a sprite sheet number: 0 is blocks, anything else items. */
    public ResourceLocation getTexture(int spriteNumber) {
        // Any number but 0, negative ones included, selects the items atlas.
        return spriteNumber == 0 ? locationBlocksTexture : locationItemsTexture;
    }

    /** The same as bindTexture. */
    public void setStage(ResourceLocation location) {
        this.bindTexture(location);
    }

    /** The same as getTexture (the atlases are RenderStage instances). */
    public Instance getStage(ResourceLocation location) {
        return this.getTexture(location);
    }

    public void bindTexture(ResourceLocation location) {
        Object texture = this.textureMap.get(location);
        // Keeping a pending skin out of the map means the next profile loadTexture call tries
        // again instead of finding a cached 0.
        if (texture == null && location.getResourcePath().startsWith("skins/")) {
            // A skin still on its way binds nothing until it has arrived.
            return;
        }
        if (texture == null) {
            // A failed read caches 0, so the image is not read again every frame; a resource
            // reload clears it.
            texture = this.upload(location);
            this.textureMap.put(location, texture);
        }
        if (texture instanceof Integer) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, (Integer) texture);
        } else if (texture instanceof PackIconSupplier) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, ((PackIconSupplier) texture).getGlTextureId());
        } else if (texture instanceof Instance) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, ((Instance) texture).getId());
        }
    }

    /** Reads and uploads the image at a location unless already known; true when it is known now. */
    public boolean loadTexture(ResourceLocation location) {
        if (!this.textureMap.containsKey(location)) {
            this.textureMap.put(location, this.upload(location));
        }
        return this.textureMap.get(location) != null;
    }

    /** The texture known at a location, as a GL texture object; null when none is known. */
    public Instance getTexture(ResourceLocation location) {
        final Object texture = this.textureMap.get(location);
        if (texture instanceof Instance) {
            return (Instance) texture;
        }
        if (texture instanceof Integer) {
            // An uploaded id is wrapped in a new object on each call; the map keeps the plain
            // Integer.
            return () -> (Integer) texture;
        }
        if (texture instanceof PackIconSupplier) {
            return () -> ((PackIconSupplier) texture).getGlTextureId();
        }
        return null;
    }

    /** Registers an in-memory texture under a new location "dynamic/NAME_N" and returns it. */
    public ResourceLocation registerResource(String name, PackIconSupplier texture) {
        // The pre-increment starts the numbering at 1, e.g. "dynamic/icon_1", then
        // "dynamic/icon_2".
        ResourceLocation location = new ResourceLocation("dynamic/" + name + "_" + ++this.dynamicCount);
        this.textureMap.put(location, texture);
        return location;
    }

    /** Registers a texture object under a location; true when it is now known there. */
    public boolean loadTexture(ResourceLocation location, Object texture) {
        this.textureMap.put(location, texture);
        return true;
    }

    /**
     * The location of a profile's skin or cape ("skins/HASH"): read from the cache folder when it
     * is there, otherwise downloaded into it on a background thread and known from then on.
     */
    public ResourceLocation loadTexture(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type, File cacheDirectory) {
        ResourceLocation location = new ResourceLocation("skins/" + texture.getHash());
        if (this.textureMap.containsKey(location)) {
            return location;
        }
        String hash = texture.getHash();
        // Cache files are grouped by the hash's first two characters, e.g. "abcdef" goes to
        // ab/abcdef; hashes of two characters or fewer go under "xx".
        File cached = new File(new File(cacheDirectory, hash.length() > 2 ? hash.substring(0, 2) : "xx"), hash);
        Runnable load = () -> {
            try {
                if (!cached.isFile()) {
                    cached.getParentFile().mkdirs();
                    try (InputStream in = new URL(texture.getUrl()).openStream()) {
                        Files.copy(in, cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                BufferedImage image = ImageIO.read(cached);
                if (type == MinecraftProfileTexture.Type.SKIN) {
                    // Old-format skins are padded to the skin sheet size and their alpha mended.
                    image = new LegacySkinConverter().apply(image);
                }
                if (image != null) {
                    // Nothing is stored on failure, so a later call for the same skin tries again.
                    this.textureMap.put(location, new PackIconSupplier(image));
                }
            } catch (IOException e) {
                logger.warn("Couldn't load " + type + " texture " + texture.getUrl() + ": " + e);
            }
        };
        // A cached skin loads on the calling thread. A download runs on a daemon thread so it
        // cannot keep the JVM alive, and the location is returned before the skin has arrived.
        if (cached.isFile()) {
            load.run();
        } else {
            Thread thread = new Thread(load, "Texture Downloader");
            thread.setDaemon(true);
            thread.start();
        }
        return location;
    }

    /** Forgets the texture at a location and frees its GL texture (the same as deleteTexture). */
    public void releaseTexture(ResourceLocation location) {
        this.deleteTexture(location);
    }

    public void deleteTexture(ResourceLocation location) {
        // Only uploaded ids above 0 are freed in GL; texture objects are just forgotten.
        Object texture = this.textureMap.remove(location);
        // Without a window the GL textures went with its context.
        if (texture instanceof Integer && (Integer) texture > 0 && org.lwjgl.opengl.Display.isCreated()) {
            GL11.glDeleteTextures((Integer) texture);
        }
    }

    /** Reads the image at a location and uploads it; 0 (no texture) when it cannot be read. */
    private Integer upload(ResourceLocation location) {
        BufferedImage image;
        try (InputStream in = this.resourceManager.getResource(location).getInputStream()) {
            image = ImageIO.read(in);
        } catch (Exception e) {
            logger.warn("Failed to load texture: " + location, e);
            return 0;
        }
        // ImageIO gives null for formats it cannot read; that case is treated like a failed read.
        if (image == null) {
            return 0;
        }
        return PackIconSupplier.upload(image);
    }

    /** Once a tick: the tickable texture objects (TextureUtils.registerTickableTextures) move the atlas animations on. */
    public void tick() {
        for (Instance texture : Config.getStateColors().values()) {
            if (texture instanceof TickableTextureStub) {
                ((TickableTextureStub) texture).tick();
            }
        }
        TextureAnimations.update();
    }

    /** After a resource reload the uploaded images are dropped, to be read again from the new packs. */
    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        // The keys are copied first because deleteTexture removes entries during the loop. Only
        // plain ids are dropped; registered objects and skins stay.
        for (Object location : new java.util.ArrayList(this.textureMap.keySet())) {
            if (this.textureMap.get(location) instanceof Integer) {
                this.deleteTexture((ResourceLocation) location);
            }
        }
    }
}
