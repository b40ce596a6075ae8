package unnamed;

/**
 * A resource location under the name the add-on's friends screen uses for its sounds and icons;
 * it is a ResourceLocation in every way.
 */
public class AssetLocation extends ResourceLocation {
    public AssetLocation(String location) {
        super(location);
    }

    public AssetLocation(String domain, String path) {
        super(domain, path);
    }

    /** The same place as the given location. */
    public AssetLocation(ResourceLocation location) {
        // A null location throws NullPointerException here, since the getters run before the
        // superclass constructor.
        super(location.getResourceDomain(), location.getResourcePath());
    }
}
