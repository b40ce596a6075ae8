/*
 * Resource manager that reloads from a list and registers reload listeners.
 */
package unnamed;

import java.util.List;

public interface ReloadableTexture extends ResourceManager {
	void reloadResources(List list);

	void register(ResourceManagerReloadListener textureObject);
}
