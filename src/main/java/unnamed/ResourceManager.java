package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Looks resources up by location across the loaded resource packs.
 */
public interface ResourceManager {
    /** The domains (namespaces) that at least one loaded pack serves. */
    Set getResourceDomains();

    /** The resource from the highest-priority pack that has it; FileNotFoundException when none has. */
    ResourceSource getResource(ResourceLocation location) throws IOException;

    /** Every pack's copy of the resource (ResourceSource), lowest priority first. */
    List getAllResources(ResourceLocation location) throws IOException;
}
