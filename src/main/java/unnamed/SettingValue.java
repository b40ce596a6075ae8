package unnamed;

/**
 * A setting stored under an id (its kind's prefix and name) with a description and a value that
 * starts at the default given; setValue(String) parses a value read back from text, per kind.
 */
public abstract class SettingValue {
    private final String id;
    private final String description;
    private Object value;

    protected SettingValue(String id, String description, Object defaultValue) {
        this.id = id;
        this.description = description;
        this.value = defaultValue;
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * Stored as given, with no parsing or type check; setValue(String) is the kind's parsing path.
     */
    public void setValue(Object value) {
        this.value = value;
    }

    public abstract void setValue(String text);
}
