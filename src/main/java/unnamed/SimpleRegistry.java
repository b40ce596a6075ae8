/*
 * Maps keys to values in a hash map, logging at debug level when a key is registered again and
 * then replacing its value. Iteration walks the values, and keySet returns a read-only view.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SimpleRegistry implements Registry {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * createMap runs during field initialization, before any subclass field initializer or
     * constructor body, so overrides must not rely on subclass fields.
     */
    protected final Map registry = this.createMap();

    protected Map createMap() {
        return Maps.newHashMap();
    }

    @Override
    public Object getObject(Object key) {
        return this.registry.get(key);
    }

    @Override
    public void putObject(Object key, Object value) {
        if (this.registry.containsKey(key)) {
            LOGGER.debug("Adding duplicate key \'" + key + "\' to registry");
        }

        this.registry.put(key, value);
    }

    /**
     * The view reflects later puts but rejects changes made through it.
     */
    public Set keySet() {
        return Collections.unmodifiableSet(this.registry.keySet());
    }

    public boolean containsKey(Object key) {
        return this.registry.containsKey(key);
    }

    /** Walks the registered values. */
    @Override
    public java.util.Iterator iterator() {
        return this.registry.values().iterator();
    }
}
