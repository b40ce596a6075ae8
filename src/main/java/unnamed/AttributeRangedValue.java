/*
 * Describes an attribute: its fixed name, the default a new AttributeInstance starts from, and the
 * inclusive range clampValue holds final values to. The constructor rejects a minimum above the
 * maximum or a default outside the range. The description and watch flag stay mutable through
 * chainable setters that return this.
 */
package unnamed;

/**
 * An entity attribute: its name, default value and the range its value is clamped to.
 */
public class AttributeRangedValue implements IAttribute {
    private final String name;
    private final double defaultValue;
    private final double minimumValue;
    private final double maximumValue;
    private String description;
    private boolean shouldWatch;

    public AttributeRangedValue(String name, double defaultValue, double minimumValue, double maximumValue) {
        if (minimumValue > maximumValue || defaultValue < minimumValue || defaultValue > maximumValue) {
            throw new IllegalArgumentException("Default value out of range for attribute " + name);
        }
        this.name = name;
        this.defaultValue = defaultValue;
        this.minimumValue = minimumValue;
        this.maximumValue = maximumValue;
    }

    public String getAttributeUnlocalizedName() {
        return this.name;
    }

    @Override
    public String getAttributeName() {
        return this.name;
    }

    public double getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * With a range of 0 to 20, an input of 25 gives 20, -3 gives 0 and 7 stays 7.
     */
    public double clampValue(double value) {
        return Math.max(this.minimumValue, Math.min(this.maximumValue, value));
    }

    public AttributeRangedValue setDescription(String description) {
        this.description = description;
        return this;
    }

    /** Same as setDescription. */
    public AttributeRangedValue setName(String name) {
        // Only the description changes here; the name passed to the constructor is final and stays
        // as it was.
        return this.setDescription(name);
    }

    public String getDescription() {
        return this.description;
    }

    public AttributeRangedValue setShouldWatch(boolean shouldWatch) {
        this.shouldWatch = shouldWatch;
        return this;
    }

    /** Same as setShouldWatch. */
    public AttributeRangedValue setSaved(boolean saved) {
        return this.setShouldWatch(saved);
    }

    public boolean getShouldWatch() {
        return this.shouldWatch;
    }
}
