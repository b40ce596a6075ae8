package unnamed;

/**
 * A table of objects looked up by key, which can be walked over its objects.
 */
public interface Registry extends Iterable {
    /**
     * The object stored under this key in the table.
     */
    Object getObject(Object key);

    void putObject(Object key, Object value);
}
