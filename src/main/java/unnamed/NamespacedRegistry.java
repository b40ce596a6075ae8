package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Iterator;
import java.util.Map;

public class NamespacedRegistry extends SimpleRegistry implements ObjectIterable {
    protected final IdRegistry idMap = new IdRegistry();

    /**
     * The cast relies on createMap returning a BiMap. The inverse is a live view, so name lookups
     * follow later registrations.
     */
    protected final Map inverseMap = ((BiMap) registry).inverse();

    /**
     * The numeric id and the namespaced name are stored in separate maps.
     */
    public void register(int i, String s, Object o) {
        idMap.register(o, i);
        putObject(addNamespace(s), o);
    }

    @Override
    protected Map createMap() {
        return HashBiMap.create();
    }

    public Object getByName(String s) {
        return super.getObject(addNamespace(s));
    }

    public String getNameOf(Object object) {
        return (String) inverseMap.get(object);
    }

    public boolean containsName(String name) {
        return super.containsKey(addNamespace(name));
    }

    public int getId(Object object) {
        return idMap.getId(object);
    }

    public Object getValue(int id) {
        return idMap.getObject(id);
    }

    @Override
    public Iterator iterator() {
        return idMap.iterator();
    }

    public boolean containsId(int id) {
        return this.idMap.contains(id);
    }

    private static String addNamespace(String name) {
        // A name without a colon gets the default namespace, e.g. "stone" becomes
        // "minecraft:stone"; "mod:stone" is kept.
        return name.indexOf(':') == -1 ? "minecraft:" + name : name;
    }

    /**
     * Returns whether this registry contains an object for the given key.
     *
     * @param key ID to look for
     */
    @Override
    public boolean containsKey(Object key) {
        // Non-String keys throw ClassCastException.
        return containsName((String) key);
    }

    /**
     * Gets the object with the given key.
     *
     * @param key ID to get
     * @return object for the key
     */
    @Override
    public Object getObject(Object key) {
        return getByName((String) key);
    }
}
