/*
 * Every key-based call lower-cases the key before it reaches the LinkedHashMap delegate, while
 * size, values and the entry views pass straight through. As a result, keySet returns the
 * lower-cased keys in insertion order.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// Map whose keys are stored and looked up lower-cased
public class CaseInsensitiveMap implements Map {
	private final Map delegate = new LinkedHashMap<>();

	@Override
	public int size() {
		return delegate.size();
	}

	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public boolean containsKey(Object o) {
		// A null key throws NullPointerException from toString. Any other object is matched by its
		// lower-cased toString text.
		return delegate.containsKey(o.toString().toLowerCase());
	}

	@Override
	public boolean containsValue(Object o) {
		return delegate.containsValue(o);
	}

	@Override
	public Object get(Object o) {
		return delegate.get(o.toString().toLowerCase());
	}

	/**
	 * put and putAll both route here, so putting "ID" after "id" replaces that entry's value and
	 * returns the old value.
	 */
	public Object putLowercase(String s, Object o) {
		return delegate.put(s.toLowerCase(), o);
	}

	@Override
	public Object remove(Object o) {
		return delegate.remove(o.toString().toLowerCase());
	}

	@Override
	public void putAll(Map map) {
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			putLowercase((String) entry.getKey(), entry.getValue());
		}
	}

	@Override
	public void clear() {
		delegate.clear();
	}

	@Override
	public Set keySet() {
		return delegate.keySet();
	}

	@Override
	public Collection values() {
		return delegate.values();
	}

	@Override
	public Set entrySet() {
		return delegate.entrySet();
	}

	@Override
	public Object put(Object o, Object o1) {
		return putLowercase((String) o, o1);
	}
}
