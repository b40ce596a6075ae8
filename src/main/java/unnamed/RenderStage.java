package unnamed;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * A texture atlas: the small pictures that blocks (or items) register by name
 * (textures/blocks/NAME.png, textures/items/NAME.png) packed into one sheet, so a whole chunk or
 * inventory draws from a single bound texture. A picture missing from the packs gets the
 * missing-texture checker. Animated pictures (frame strips) get their next frame every tick.
 */
public class RenderStage implements NameResolver, Instance, ResourceManagerReloadListener {
    private static final Logger logger = LogManager.getLogger();
    /** The block atlas; item frames, mooshroom mushrooms and held blocks draw from it. */
    public static final ResourceLocation BLOCK_ATLAS = TextureManager.locationBlocksTexture;
    public static final ResourceLocation ENTITY = BLOCK_ATLAS;
    public static final ResourceLocation MODEL = BLOCK_ATLAS;
    /** The item atlas; thrown items (snowballs, eggs...) draw from it. */
    public static final ResourceLocation ITEM = TextureManager.locationItemsTexture;
    public static final ResourceLocation motionBlur = ITEM;

    /** The block atlas once made. */
    public static RenderStage textureManager;
    /** The item atlas once made. */
    public static RenderStage itemTextures;

    /** 0 for blocks, 1 for items. */
    private final int sheetType;
    private final String basePath;
    private final Map<String, CustomTexture> sprites = new LinkedHashMap<String, CustomTexture>();
    private final List<CustomTexture> animated = new ArrayList<CustomTexture>();
    private int sheetWidth;
    private int sheetHeight;
    private int[] sheetPixels;
    private int glTextureId = -1;
    private boolean uploaded;

    /**
     * Each new atlas replaces the static reference of its kind. Any sheetType other than 0 counts
     * as items.
     */
    public RenderStage(int sheetType) {
        this.sheetType = sheetType;
        this.basePath = sheetType == 0 ? "textures/blocks/" : "textures/items/";
        if (sheetType == 0) {
            textureManager = this;
        } else {
            itemTextures = this;
        }
    }

    public int getSheetType() {
        return this.sheetType;
    }

    /** The picture of this name, made (and read at the next reload) if it is new. */
    public IIcon registerIcon(String name) {
        // The same name always gives the same picture object, so icons held by blocks stay valid
        // across reloads. Pictures are never removed.
        CustomTexture sprite = this.sprites.get(name);
        if (sprite == null) {
            // The compass and clock always get a swing animation and are always in the animated
            // list.
            sprite = name.equals(TextureUtils.COMPASS) || name.equals(TextureUtils.CLOCK) ? new SwingAnimation(name) : new CustomTexture(name);
            this.sprites.put(name, sprite);
        }
        return sprite;
    }

    @Override
    public IIcon resolve(String name) {
        return this.registerIcon(name);
    }

    /** The registered picture of this name, or null. */
    public CustomTexture getRenderer(String name) {
        return this.sprites.get(name);
    }

    /** Reads every registered picture from the packs and packs them into a new sheet. */
    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        // Registration comes first so names registered for the first time are read in this same
        // reload.
        this.registerIcons();
        for (CustomTexture sprite : this.sprites.values()) {
            this.readSprite(manager, sprite);
        }
        this.stitch();
    }

    /** Every block (and entity renderer) registers its pictures in the block atlas, every item in the item atlas. */
    private void registerIcons() {
        if (this.sheetType == 0) {
            for (Block block : Blocks2.all()) {
                block.registerIcons(this);
            }
            RenderManager.instance.updateIcons(this);
        } else {
            for (Item item : Items.all()) {
                item.registerIcons(this);
            }
        }
    }

    /** Sends the sheet to GL, when a window is there; later binds use it. */
    public void finishReload() {
        // Forces a fresh upload. Without a window it waits until the first getId.
        this.uploaded = false;
        if (Display.isCreated()) {
            this.getId();
        }
    }

    private void readSprite(ResourceManager manager, CustomTexture sprite) {
        ResourceLocation location = new ResourceLocation(this.basePath + sprite.getTextureName() + ".png");
        // A missing resource, a read error, or a format ImageIO cannot read (null image) all end
        // in the missing texture.
        try (InputStream in = manager.getResource(location).getInputStream()) {
            BufferedImage image = ImageIO.read(in);
            if (image != null) {
                int w = image.getWidth();
                int h = image.getHeight();
                // ARGB ints, row by row, w per row.
                sprite.setImage(image.getRGB(0, 0, w, h, null, 0, w), w, h);
                return;
            }
        } catch (Exception e) {
            logger.debug("Using missing texture, unable to load " + location);
        }
        sprite.setImage(missingTexture(), 16, 16);
    }

    /** Magenta and black squares, 16 x 16. */
    private static int[] missingTexture() {
        int[] pixels = new int[256];
        for (int i = 0; i < 256; ++i) {
            // 8 x 8 quadrants. The top-left and bottom-right are magenta: i = 0 is magenta, i = 8
            // is black.
            boolean magenta = (i / 16 < 8) == (i % 16 < 8);
            pixels[i] = magenta ? 0xFFF800F8 : 0xFF000000;
        }
        return pixels;
    }

    /** Shelf packing, tallest first, into the smallest square-ish power-of-two sheet that fits. */
    private void stitch() {
        List<CustomTexture> order = new ArrayList<CustomTexture>(this.sprites.values());
        // Tallest first, so the first picture on each shelf sets that shelf's height and less
        // space is wasted.
        Collections.sort(order, new Comparator<CustomTexture>() {
            @Override
            public int compare(CustomTexture a, CustomTexture b) {
                return b.getIconHeight() - a.getIconHeight();
            }
        });
        int width = 16;
        int height = 16;
        // Doubles width and height in turn: 16x16, 32x16, 32x32, and so on. For example, 300
        // pictures of 16 x 16 do not fit 256x256 (room for 256) and end at 512x256.
        while (!this.place(order, width, height, false)) {
            if (width <= height) {
                width *= 2;
            } else {
                height *= 2;
            }
        }
        // Only this last pass writes the origins; the trial passes above only test whether
        // everything fits.
        this.place(order, width, height, true);
        this.sheetWidth = width;
        this.sheetHeight = height;
        this.sheetPixels = new int[width * height];
        this.animated.clear();
        for (CustomTexture sprite : order) {
            int[] frame = sprite.getFirstFrame();
            for (int row = 0; row < sprite.getIconHeight(); ++row) {
                // Copied row by row, because a sheet row is width ints long and a picture row is
                // only its own width.
                System.arraycopy(frame, row * sprite.getIconWidth(), this.sheetPixels, (sprite.originY + row) * width + sprite.originX, sprite.getIconWidth());
            }
            // Only the first frame goes into the sheet. Animated pictures write their later frames
            // each tick.
            if (sprite.hasAnimation() || sprite instanceof SwingAnimation) {
                this.animated.add(sprite);
            }
        }
        this.uploaded = false;
    }

    private boolean place(List<CustomTexture> order, int width, int height, boolean apply) {
        int x = 0;
        int y = 0;
        int shelf = 0;
        for (CustomTexture sprite : order) {
            int w = sprite.getIconWidth();
            int h = sprite.getIconHeight();
            // A picture wider than the sheet fits on no shelf, so the sheet has to grow.
            if (w > width) {
                return false;
            }
            // Starts a new shelf below the tallest picture of the current one.
            if (x + w > width) {
                x = 0;
                y += shelf;
                shelf = 0;
            }
            if (y + h > height) {
                return false;
            }
            if (apply) {
                sprite.initSprite(width, height, x, y);
            }
            x += w;
            shelf = Math.max(shelf, h);
        }
        return true;
    }

    @Override
    public int getId() {
        // The texture id is made once and kept across reloads; only its contents are replaced.
        if (this.glTextureId < 0) {
            this.glTextureId = GL11.glGenTextures();
        }
        if (!this.uploaded && this.sheetPixels != null) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.glTextureId);
            // Nearest filtering keeps pixels sharp. Linear filtering would blend in neighbouring
            // pictures at their edges.
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
            IntBuffer buffer = BufferUtils.createIntBuffer(this.sheetPixels.length);
            buffer.put(this.sheetPixels);
            buffer.flip();
            // BGRA with 8_8_8_8_REV reads each int as ARGB, the layout getRGB gives.
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, this.sheetWidth, this.sheetHeight, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, buffer);
            this.uploaded = true;
        }
        return this.glTextureId;
    }

    /** Once a tick: binds the sheet and writes each animated picture's next frame. */
    public void updateAnimations() {
        // With nothing animated, the sheet is not bound either.
        if (this.animated.isEmpty()) {
            return;
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.getId());
        for (CustomTexture sprite : this.animated) {
            sprite.updateAnimation();
        }
    }
}
