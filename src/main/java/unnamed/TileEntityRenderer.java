package unnamed;

/**
 * Base of the renderers of tile entities that are drawn as models (skulls...): registered with the
 * tile-entity dispatcher (RenderSystem), it draws its kind of tile entity at a place relative to
 * the camera, with the textures bound through the game's texture manager.
 */
public abstract class TileEntityRenderer implements RenderSystem.Renderer {
    /**
     * Null until setDispatcher is called at registration.
     */
    protected RenderSystem dispatcher;

    /** The dispatcher this renderer was registered with. */
    public void setDispatcher(RenderSystem dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Binds nothing while there is no game context or texture manager, so drawing before start-up
     * ends does not fail.
     */
    protected void bindTexture(ResourceLocation location) {
        GameContext game = GameContext.getInstance();
        if (game != null && game.getTextureManager() != null) {
            game.getTextureManager().bindTexture(location);
        }
    }

    @Override
    public abstract void render(TileEntity tileEntity, double x, double y, double z, float partialTicks);
}
