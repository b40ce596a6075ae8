package unnamed;

final class TickableTexture implements ResourceManagerReloadListener {

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        // Reloads the custom textures from the given resource manager on each resource reload.
        TextureUtils.reloadCustomTextures(resourceManager);
    }
}
