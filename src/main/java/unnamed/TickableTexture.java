package unnamed;

final class TickableTexture implements ResourceReloadListener {

    @Override
    public void visit(ResourceManager resourceManager) {
        // Reloads the custom textures from the given resource manager on each resource reload.
        TextureUtils.reloadCustomTextures(resourceManager);
    }
}
