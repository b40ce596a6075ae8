package unnamed;

final class TickableTexture implements ResourceManagerReloadListener {

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        // Reloads the custom textures from the given resource manager on each resource reload.
        TextureUtils.reloadCustomTextures(resourceManager);
        // That reload empties the texture objects; the stub that ticks the atlases stays among them.
        Config.getStateColors().put(new ResourceLocation("optifine/TickableTextures"), new TickableTextureStub());
    }
}
