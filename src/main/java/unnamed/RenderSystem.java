package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws tile entities that have a renderer of their own (signs, chests, skulls) at a place
 * relative to the camera; renderers are registered per tile entity class. The one instance is
 * reached as tileEntityRenderer (screens) or state (the item renderer's chest states).
 */
public class RenderSystem {
    public static final RenderSystem tileEntityRenderer = new RenderSystem();
    /**
     * The same object as tileEntityRenderer.
     */
    public static final RenderSystem state = tileEntityRenderer;

    static {
        // This block runs after the instance is made, so this renderer replaces the one the
        // constructor registered for SkullTileEntity.
        SkullRenderer skulls = new SkullRenderer();
        skulls.setDispatcher(tileEntityRenderer);
        tileEntityRenderer.register(SkullTileEntity.class, skulls);
    }

    /** Draws one kind of tile entity at x/y/z relative to the camera. */
    public interface Renderer {
        void render(TileEntity tileEntity, double x, double y, double z, float partialTicks);
    }

    /**
     * Keys are exact classes; getRenderer walks up to superclasses.
     */
    private final Map<Class, Renderer> renderers = new HashMap<Class, Renderer>();

    /** The renderers of the tile entities that have one. */
    private RenderSystem() {
        this.register(SkullTileEntity.class, new SkullRenderer());
    }

    /** Registers the renderer for the class; a TileEntityRenderer learns its dispatcher. */
    public void register(Class tileEntityClass, Renderer renderer) {
        this.renderers.put(tileEntityClass, renderer);
        if (renderer instanceof TileEntityRenderer) {
            ((TileEntityRenderer) renderer).setDispatcher(this);
        }
    }

    /** The renderer of the tile entity's class or of its nearest superclass that has one. */
    public Renderer getRenderer(TileEntity tileEntity) {
        // Nothing is cached, so a renderer registered later takes effect at once. Object itself is
        // never looked up.
        for (Class c = tileEntity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Renderer renderer = this.renderers.get(c);
            if (renderer != null) {
                return renderer;
            }
        }
        return null;
    }

    /** Draws the tile entity at x/y/z, when it has a renderer; nothing otherwise. */
    public void renderTileEntityAt(TileEntity tileEntity, double x, double y, double z, float partialTicks) {
        Renderer renderer = this.getRenderer(tileEntity);
        if (renderer != null) {
            renderer.render(tileEntity, x, y, z, partialTicks);
        }
    }

    /**
     * The same as renderTileEntityAt.
     */
    public void apply(TileEntity tileEntity, double x, double y, double z, float partialTicks) {
        this.renderTileEntityAt(tileEntity, x, y, z, partialTicks);
    }
}
