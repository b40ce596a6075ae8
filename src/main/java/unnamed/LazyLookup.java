package unnamed;

import java.util.concurrent.Callable;

/**
 * A lookup task for resolving the type name of a tag
 */
class LazyLookup implements Callable {
    final String key;
    final NBTTagCompound owner;

    LazyLookup(NBTTagCompound parent, String name) {
        this.owner = parent;
        this.key = name;
    }

    public String resolve() {
        // Throws NullPointerException if the key is absent from the owner's tags, and
        // ClassCastException if the stored tag is not a Tag2.
        return Tag2.names[((Tag2) owner.tags.get(key)).getId()];
    }

    public Object call() {
        return this.resolve();
    }
}
