/*
 * Keeps one MapIconEntry per map name, creating it on first use, and routes tracking changes to
 * that entry. clearAll hands every entry's texture back to the owning TextureManager and then
 * forgets all entries, so the next call creates fresh ones.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class MapIconManager
{
    static final TextureLocation MAP_ICONS = new TextureLocation("textures/map/map_icons.png");
    final TextureManager owner;
    private final Map entries = Maps.newHashMap();

    public MapIconManager(TextureManager owner)
    {
        this.owner = owner;
    }

    public void stopTracking(MapResult icon)
    {
        getEntry(icon).stopTracking();
    }

    public void setTracking(MapResult icon, boolean tracked)
    {
        getEntry(icon).setTracking(tracked);
    }

    /** Draws the map (the same as setTracking). */
    public void renderMap(MapResult map, boolean noOverlay)
    {
        setTracking(map, noOverlay);
    }

    /**
     * Lookup is by mapName, so two MapResult objects with the same name share one entry; a missing
     * entry is created and stored before being returned.
     */
    private MapIconEntry getEntry(MapResult icon)
    {
        MapIconEntry entry = (MapIconEntry)entries.get(icon.mapName);

        if (entry == null)
        {
            entry = new MapIconEntry(this, icon, null);
            entries.put(icon.mapName, entry);
        }

        return entry;
    }
    
    public void clearAll()
    {
        for (MapIconEntry entry : (Collection<MapIconEntry>)entries.values())
        {
            owner.releaseTexture(entry.texture);
        }
        entries.clear();
    }
}
