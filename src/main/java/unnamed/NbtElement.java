package unnamed;

/**
 * A named piece of NBT, the form of the older files in which every tag carried its name; copy()
 * gives the nameless tag of the same content.
 */
abstract class NbtElement {
    protected String name;

    public String getName() {
        // An unset name reads as the empty string, never null.
        return this.name == null ? "" : this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public abstract Tag2 copy();
}
