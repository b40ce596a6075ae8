package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

/**
 * The renderer of the game view (GameContext.entityRenderer): it holds the post-processing shader
 * chain laid over the view, e.g. the motion blur's "phosphor" chain. The view is drawn into the
 * main target while a chain is loaded; applyPostEffects then runs the chain's passes over it.
 */
public class GameRenderer {
    private final GameContext game;
    private RenderTarget mainTarget;
    private PostChain postChain;

    public GameRenderer(GameContext game) {
        this.game = game;
    }

    private MapIconManager mapItemRenderer;

    /** Draws held and framed maps; made at the first use. */
    public MapIconManager getMapItemRenderer() {
        if (this.mapItemRenderer == null) {
            this.mapItemRenderer = new MapIconManager(this.game.getTextureManager());
        }
        return this.mapItemRenderer;
    }

    /**
     * Loads the shader chain described by the JSON at the location (e.g.
     * "shaders/post/phosphor.json") in place of the current one; a chain that cannot be read
     * leaves no chain loaded.
     */
    public void loadShader(ResourceLocation location) {
        // stopUseShader also closes and drops mainTarget, so the check below always makes a fresh
        // target at the current window size.
        this.stopUseShader();
        if (this.mainTarget == null) {
            this.mainTarget = new RenderTarget(this.game.displayWidth, this.game.displayHeight, true);
        }
        try {
            this.postChain = new PostChain(this.game.getTextureManager(), this.game.getResourceManager(), this.mainTarget, location);
            // The chain is sized to the window right away, not at the next resize.
            this.postChain.resize(this.game.displayWidth, this.game.displayHeight);
        } catch (IOException | RuntimeException e) {
            GameContext.logger.warn("Could not load the shader chain " + location, e);
            this.postChain = null;
        }
    }

    /** The loaded chain, or null. */
    public PostChain getPostChain() {
        return this.postChain;
    }

    public boolean isShaderActive() {
        return this.postChain != null;
    }

    /** Drops the loaded chain and its targets. */
    public void stopUseShader() {
        if (this.postChain != null) {
            this.postChain.close();
        }
        this.postChain = null;
        if (this.mainTarget != null) { // made again with the next chain (in the window's GL context then)
            this.mainTarget.close();
            this.mainTarget = null;
        }
    }

    /** The target the view is drawn into while a chain is loaded. */
    public RenderTarget getMainTarget() {
        return this.mainTarget;
    }

    /** Follows a change of the window size. */
    public void resize(int width, int height) {
        if (this.mainTarget != null) {
            this.mainTarget.resize(width, height);
        }
        if (this.postChain != null) {
            this.postChain.resize(width, height);
        }
    }

    /** Draws the shown world from the camera entity's eyes, through the loaded chain when there is one. */
    public void renderWorld(float partialTicks) {
        if (this.game.world == null || this.game.renderViewEntity == null || this.game.pathContext == null) {
            return;
        }
        if (this.postChain != null) {
            // Bound before the clear below, so the clear and the whole frame go into the target.
            this.mainTarget.bindFramebuffer(true);
        }
        // Where no block is drawn, the frame shows the dimension's fog colour for the time of day.
        Vec3 fog = this.game.world.provider.getFogColor(this.game.world.getCelestialAngle(partialTicks), partialTicks);
        org.lwjgl.opengl.GL11.glClearColor((float) fog.xCoord, (float) fog.yCoord, (float) fog.zCoord, 1.0F);
        org.lwjgl.opengl.GL11.glClear(org.lwjgl.opengl.GL11.GL_COLOR_BUFFER_BIT | org.lwjgl.opengl.GL11.GL_DEPTH_BUFFER_BIT);
        // The lightmap is on for the world and the hand only, and off again before the post passes
        // and anything drawn after.
        this.enableLightmap(partialTicks);
        this.game.pathContext.renderWorld(this.game.renderViewEntity, partialTicks, this.game.displayWidth, this.game.displayHeight);
        this.renderHand(partialTicks);
        this.disableLightmap();
        if (this.postChain != null) {
            // Passes first, then the processed target is drawn to the window at full display size.
            this.applyPostEffects(partialTicks);
            this.mainTarget.renderFramebuffer(this.game.displayWidth, this.game.displayHeight);
        }
    }

    /**
     * Over the world, in a view of its own: the player's held item (or arm), then the fire,
     * in-block and underwater overlays.
     */
    private void renderHand(float partialTicks) {
        ItemInHandRenderer hand = RenderManager.instance.itemRenderer;
        // No hand is drawn while the camera is another entity.
        if (hand == null || this.game.player == null || this.game.renderViewEntity != this.game.player) {
            return;
        }
        // Clearing depth keeps nearby world geometry from cutting into the hand.
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // A fixed 70-degree view with a 0.05 to 10 depth range, independent of the FOV setting;
        // these matrices are left set afterwards.
        GLU.gluPerspective(70.0F, (float) this.game.displayWidth / (float) this.game.displayHeight, 0.05F, 10.0F);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        hand.renderItemInFirstPerson(partialTicks);
        hand.renderOverlays(partialTicks);
    }

    /** The lightmap texture (16 x 16, block light across, sky light down), made at the first use in each GL context. */
    private int lightmapTexture = -1;
    /**
     * The capabilities object tells GL contexts apart; a new one means the texture name is from
     * another context.
     */
    private org.lwjgl.opengl.ContextCapabilities lightmapContext;
    /** The provider and sky darkness the lightmap was last filled for. */
    private WorldProvider lightmapProvider;
    private int lightmapSkyDarkness = -1;

    /**
     * Binds the lightmap on texture unit 1, where the renderers' lightmap coordinates (0..240)
     * pick the brightness of a place with that block and sky light: the world's light value (sky
     * light less the sky's darkness at the time of day, or the block light if more) through the
     * provider's brightness table.
     */
    private void enableLightmap(float partialTicks) {
        World world = this.game.world;
        int skyDarkness = world.getSkyLightSubtracted(partialTicks);
        OpenGlHelper.setActiveTexture(OpenGlHelper.lightmapTexUnit);
        // A new context gets a new texture name, and clearing lightmapProvider forces a refill
        // below.
        if (this.lightmapContext != org.lwjgl.opengl.GLContext.getCapabilities()) {
            this.lightmapContext = org.lwjgl.opengl.GLContext.getCapabilities();
            this.lightmapTexture = GL11.glGenTextures();
            this.lightmapProvider = null;
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.lightmapTexture);
        // Refilled only when the provider object or the sky darkness changes; an in-place edit of
        // lightBrightnessMap waits for one of those.
        if (world.provider != this.lightmapProvider || skyDarkness != this.lightmapSkyDarkness) {
            // 16 x 16 texels of 4 bytes (RGBA): 1024 bytes.
            ByteBuffer colors = BufferUtils.createByteBuffer(16 * 16 * 4);
            for (int sky = 0; sky < 16; ++sky) {
                for (int block = 0; block < 16; ++block) {
                    // E.g. sky 15, darkness 11, block 7: index max(4, 7) = 7. A table value of 1.0
                    // gives 255, stored as byte -1, read by GL as unsigned 255.
                    byte value = (byte) (world.provider.lightBrightnessMap[Math.max(sky - skyDarkness, block)] * 255.0F);
                    // (byte) -1 is 0xFF: fully opaque.
                    colors.put(value).put(value).put(value).put((byte) -1);
                }
            }
            // Rewinds to the start so GL reads all 1024 bytes.
            colors.flip();
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 16, 16, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, colors);
            // Linear filtering blends neighbouring levels for coordinates between texel centres.
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
            // Clamping keeps the edge levels from blending with the opposite edge.
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP);
            this.lightmapProvider = world.provider;
            this.lightmapSkyDarkness = skyDarkness;
        }
        // Coordinate 16 * level + 8 falls on the middle of the level's texel.
        GL11.glMatrixMode(GL11.GL_TEXTURE);
        GL11.glLoadIdentity();
        // E.g. coordinate 240 (level 15) becomes (240 + 8) / 256 = 15.5 / 16, the centre of the
        // last texel; 0 becomes 0.5 / 16.
        GL11.glScalef(1.0F / 256.0F, 1.0F / 256.0F, 1.0F / 256.0F);
        GL11.glTranslatef(8.0F, 8.0F, 8.0F);
        // Later matrix calls go to the modelview again.
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        // Leaves unit 0 active, so later texture binds do not replace the lightmap.
        OpenGlHelper.setActiveTexture(OpenGlHelper.defaultTexUnit);
    }

    /** Turns the lightmap off, for the screens and the HUD. */
    private void disableLightmap() {
        OpenGlHelper.setActiveTexture(OpenGlHelper.lightmapTexUnit);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        OpenGlHelper.setActiveTexture(OpenGlHelper.defaultTexUnit);
    }

    /** Each tick: the held item's lower-and-raise animation when the held stack changes. */
    public void updateRenderer() {
        if (RenderManager.instance.itemRenderer != null && this.game.player != null) {
            RenderManager.instance.itemRenderer.updateEquippedItem();
        }
    }

    /** Runs the loaded chain's passes over the main target; partialTicks drives their time. */
    public void applyPostEffects(float partialTicks) {
        if (this.postChain != null) {
            this.postChain.process(partialTicks);
        }
    }
}
