package unnamed;

/**
 * Kept among the texture objects so that ticking them moves the atlas animations on: each tick
 * writes the next frame of every animated block and item picture. It has no image of its own.
 */
public class TickableTextureStub implements Instance {

    /**
     * Either manager may be unset early in start-up; each is skipped until it exists.
     */
    public void tick() {
        if (RenderStage.textureManager != null) {
            RenderStage.textureManager.updateAnimations();
        }
        if (RenderStage.itemTextures != null) {
            RenderStage.itemTextures.updateAnimations();
        }
    }

    @Override
    public int getId() {
        // No image of its own, so no texture id.
        return 0;
    }
}
