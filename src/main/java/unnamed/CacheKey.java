/*
 * Value key made of a name, an index and a flag; two keys are equal only when all three match, and
 * the hash is built from the same three fields, so equal keys hash alike.
 */
package unnamed;

public class CacheKey {
    String name;
    int index;
    boolean enabled;

    public CacheKey(String name, int index, boolean enabled) {
        this.name = name;
        this.index = index;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CacheKey cacheKey = (CacheKey)o;
            return this.index != cacheKey.index ? false : (this.enabled != cacheKey.enabled ? false : this.name.equals(cacheKey.name));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // name must be non-null here and in equals, since both call methods on it.
        int result = this.name.hashCode();
        result = 31 * result + this.index;
        result = 31 * result + (this.enabled ? 1 : 0);
        return result;
    }
}
