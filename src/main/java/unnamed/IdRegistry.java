/*
 * Maps objects to integer ids in both directions. An identity map gives object to id, comparing by
 * reference rather than equals, and a list indexed by id gives id to object. Unused ids hold null,
 * and iteration skips them.
 */
package unnamed;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

public class IdRegistry implements Registry {
    private IdentityHashMap idMap = new IdentityHashMap(512);

    private List objects = Lists.newArrayList();

    public void register(Object object, int id) {
        // If an object is registered again under a new id, the map points to the new id, but its
        // old list slot still holds it.
        this.idMap.put(object, Integer.valueOf(id));
        // The list is padded with nulls up to the id. Registering id 5 in an empty registry adds
        // six nulls, then fills index 5.
        while (this.objects.size() <= id) {
            this.objects.add(null);
        }
        this.objects.set(id, object);
    }

    public int getId(Object object) {
        Integer integer = (Integer) this.idMap.get(object);
        // Returns -1 for an object that was never registered.
        return integer == null ? -1 : integer.intValue();
    }

    public Object getObject(int id) {
        return id >= 0 && id < this.objects.size() ? this.objects.get(id) : null;
    }

    @Override
    public Iterator iterator() {
        return Iterators.filter(this.objects.iterator(), Predicates.notNull());
    }

    /** The key is the id, as an Integer; anything else finds nothing. */
    @Override
    public Object getObject(Object key) {
        return key instanceof Integer ? this.getObject(((Integer) key).intValue()) : null;
    }

    /** The key is the id the value is registered under. */
    @Override
    public void putObject(Object key, Object value) {
        // A key that is not an Integer throws ClassCastException.
        this.register(value, ((Integer) key).intValue());
    }

    public boolean contains(int id) {
        return getObject(id) != null;
    }
}
