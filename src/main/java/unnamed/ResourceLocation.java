/*
 * An immutable domain and path pair; the one-string form is split at the first colon. The domain
 * is lower-cased and falls back to "minecraft" when null or empty, while the path is kept exactly
 * as given. equals and hashCode use both parts, so equal locations can serve as map keys.
 */
package unnamed;

/**
 * The address of a resource: a domain and a path inside it ("domain:path"; the domain defaults to "minecraft").
 */
public class ResourceLocation {
    private final String resourceDomain;
    private final String resourcePath;

    public ResourceLocation(String domain, String path) {
        this.resourceDomain = domain == null || domain.isEmpty() ? "minecraft" : domain.toLowerCase();
        this.resourcePath = path;
    }

    public ResourceLocation(String location) {
        this(domainOf(location), pathOf(location));
    }

    /**
     * "a:b:c" gives domain "a"; ":tex" (colon at index 0) and "tex" both give "minecraft".
     */
    private static String domainOf(String location) {
        int i = location.indexOf(':');
        return i > 0 ? location.substring(0, i) : "minecraft";
    }

    private static String pathOf(String location) {
        int i = location.indexOf(':');
        // The path is everything after the first colon: "a:b:c" gives "b:c" and ":tex" gives
        // "tex".
        return i >= 0 ? location.substring(i + 1) : location;
    }

    public String getResourcePath() {
        return this.resourcePath;
    }

    public String getPath() {
        return this.resourcePath;
    }

    public String getResourceDomain() {
        return this.resourceDomain;
    }

    @Override
    public String toString() {
        return this.resourceDomain + ":" + this.resourcePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceLocation)) return false;
        ResourceLocation other = (ResourceLocation) o;
        return this.resourceDomain.equals(other.resourceDomain) && this.resourcePath.equals(other.resourcePath);
    }

    @Override
    public int hashCode() {
        // Combines the two parts in the same way equals compares them.
        return 31 * this.resourceDomain.hashCode() + this.resourcePath.hashCode();
    }
}
