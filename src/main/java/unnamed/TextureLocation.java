package unnamed;

/**
 * A texture's resource location under the name the crosshair preview and the map icons use; it is
 * a ResourceLocation in every way.
 */
public class TextureLocation extends ResourceLocation {
    /**
     * Adds nothing, so it behaves exactly as a ResourceLocation made from the same arguments.
     */
    public TextureLocation(String location) {
        super(location);
    }

    public TextureLocation(String domain, String path) {
        super(domain, path);
    }
}
