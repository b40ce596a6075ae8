/*
 * Serves resources from the loaded packs, grouped by domain. reloadResources rebuilds the
 * domain-to-packs lists in the order given. getResource searches them from last to first for the
 * winning copy, while getAllResources returns every copy from first to last. Each result is a
 * PackResource that pairs the pack holding the file with the pack holding its .mcmeta. Listeners
 * are told after each rebuild, and once at registration.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The client's resource manager: the loaded packs by domain (a later pack wins over an earlier
 * one), and the listeners told after every reload.
 */
public class PackResourceManager implements ReloadableTexture {
    private static final Logger logger = LogManager.getLogger();
    private final Map domainPacks = new HashMap();
    private final List listeners = new ArrayList();
    private final ResourcePackSource metadataSerializer;

    public PackResourceManager(ResourcePackSource metadataSerializer) {
        this.metadataSerializer = metadataSerializer;
    }

    @Override
    public Set getResourceDomains() {
        // Returns a fresh copy, so changing the returned set does not touch the domain map.
        return new LinkedHashSet(this.domainPacks.keySet());
    }

    private List packsOf(ResourceLocation location) {
        List packs = (List) this.domainPacks.get(location.getResourceDomain());
        // An unknown domain yields an empty list, so the lookups below end in
        // FileNotFoundException.
        return packs == null ? new ArrayList() : packs;
    }

    @Override
    public ResourceSource getResource(ResourceLocation location) throws IOException {
        List packs = this.packsOf(location);
        ResourcePack metadataPack = null;
        ResourceLocation metadataLocation = new ResourceLocation(location.getResourceDomain(), location.getResourcePath() + ".mcmeta");
        // Walks from the last pack down because later packs win. The metadata pack is the highest
        // pack at or above the one holding the file. For example, with packs [A,B,C], where C has
        // only x.png.mcmeta and B has x.png: at i=2, C becomes the metadata pack, and at i=1, B's
        // file is returned with C's metadata. Packs below B are never checked for metadata.
        for (int i = packs.size() - 1; i >= 0; --i) {
            ResourcePack pack = (ResourcePack) packs.get(i);
            if (metadataPack == null && pack.exists(metadataLocation)) {
                metadataPack = pack;
            }
            if (pack.exists(location)) {
                return new PackResource(pack, location, metadataPack, this.metadataSerializer);
            }
        }
        throw new FileNotFoundException(location.toString());
    }

    @Override
    public List getAllResources(ResourceLocation location) throws IOException {
        List found = new ArrayList();
        ResourceLocation metadataLocation = new ResourceLocation(location.getResourceDomain(), location.getResourcePath() + ".mcmeta");
        // Unlike getResource, each copy here gets only its own pack's .mcmeta.
        for (Object o : this.packsOf(location)) {
            ResourcePack pack = (ResourcePack) o;
            if (pack.exists(location)) {
                found.add(new PackResource(pack, location, pack.exists(metadataLocation) ? pack : null, this.metadataSerializer));
            }
        }
        if (found.isEmpty()) {
            throw new FileNotFoundException(location.toString());
        }
        return found;
    }

    /** Replaces the loaded packs (lowest priority first) and tells every listener. */
    @Override
    public void reloadResources(List packs) {
        // Clearing first keeps packs from the previous reload out of the new lists.
        this.domainPacks.clear();
        logger.info("Reloading ResourceManager: " + packs.size() + " packs");
        for (Object o : packs) {
            ResourcePack pack = (ResourcePack) o;
            // A pack joins the list of each namespace it has. List order equals the given order,
            // which is the priority getResource relies on.
            for (Object domain : pack.getNamespaces()) {
                List list = (List) this.domainPacks.get(domain);
                if (list == null) {
                    list = new ArrayList();
                    this.domainPacks.put(domain, list);
                }
                list.add(pack);
            }
        }
        // Listeners run after the map is fully rebuilt, in registration order.
        for (Object listener : this.listeners) {
            ((ResourceManagerReloadListener) listener).onResourceManagerReload(this);
        }
    }

    /** Adds a listener and lets it load from the current packs at once. */
    @Override
    public void register(ResourceManagerReloadListener listener) {
        this.listeners.add(listener);
        // Loading at once means a listener added between reloads still sees the current packs.
        listener.onResourceManagerReload(this);
    }

    /** One resource of one pack, with the metadata of the pack that has its .mcmeta. */
    static class PackResource implements ResourceSource {
        private final ResourcePack pack;
        private final ResourceLocation location;
        private final ResourcePack metadataPack;
        private final ResourcePackSource serializer;

        PackResource(ResourcePack pack, ResourceLocation location, ResourcePack metadataPack, ResourcePackSource serializer) {
            this.pack = pack;
            this.location = location;
            this.metadataPack = metadataPack;
            this.serializer = serializer;
        }

        @Override
        public InputStream getInputStream() {
            try {
                return this.pack.openStream(this.location);
            } catch (FileNotFoundException e) {
                // The pack reported the file as existing when this was built. If it is gone now,
                // that becomes an unchecked error.
                throw new IllegalStateException("Resource vanished: " + this.location, e);
            }
        }

        @Override
        public boolean isAvailable() {
            // True only when some pack held this resource's .mcmeta.
            return this.metadataPack != null;
        }

        /** The named section of this resource's .mcmeta, or null without metadata. */
        @Override
        public Resource getResource(String section) {
            if (this.metadataPack == null) {
                return null;
            }
            try {
                // Reads the section from the metadata pack's .mcmeta. Any IOException here yields
                // null, the same as having no metadata.
                return this.serializer.readSection(this.metadataPack.openStream(new ResourceLocation(this.location.getResourceDomain(), this.location.getResourcePath() + ".mcmeta")), section);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
