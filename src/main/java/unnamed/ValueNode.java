package unnamed;

/**
 * A named setting of a module: a value with an optional range. The setters return the node so a
 * setting is built in one chain, e.g. new ValueNode(module, "Amount").setValue(1).setRange(1, 10).
 * A number set outside the range is clamped to it.
 */
public class ValueNode {
    private final String name;
    private Object value;
    private Object min;
    private Object max;

    public ValueNode(Module owner, String name) {
        this.name = name;
        if (owner != null) {
            // A node with an owner joins the owner's settings once, at construction; a null owner
            // leaves it unattached.
            owner.getSettings().add(this);
        }
    }

    public String getName() {
        return this.name;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue() {
        return (T) this.value;
    }

    public Object getMin() {
        return this.min;
    }

    public Object getMax() {
        return this.max;
    }

    /**
     * The value as an ARGB colour (colour settings hold an int).
     */
    public int getColor() {
        // Throws ClassCastException when the value is not a Number.
        return ((Number) this.value).intValue();
    }

    public ValueNode setValue(Object value) {
        this.value = this.clamp(value);
        return this;
    }

    public ValueNode setRange(Object min, Object max) {
        this.min = min;
        this.max = max;
        // The current value is clamped again, so a value set before the range also ends up inside
        // it.
        this.value = this.clamp(this.value);
        return this;
    }

    /**
     * The kind of value held; a number's kind follows its boxed class.
     */
    public NumericType getValueType() {
        if (this.value instanceof Integer) {
            return NumericType.INT;
        } else if (this.value instanceof Float) {
            return NumericType.FLOAT;
        } else if (this.value instanceof Double) {
            return NumericType.DOUBLE;
        } else if (this.value instanceof Boolean) {
            return NumericType.BOOLEAN;
        } else if (this.value instanceof Enum) {
            return NumericType.MODE;
        }
        // Long and other number kinds fall through to STRING, as does null.
        return NumericType.STRING;
    }

    private Object clamp(Object value) {
        // Clamping needs the value and both bounds to be numbers; otherwise the value, null
        // included, is stored as given.
        if (!(value instanceof Number) || !(this.min instanceof Number) || !(this.max instanceof Number)) {
            return value;
        }
        double v = ((Number) value).doubleValue();
        double lo = ((Number) this.min).doubleValue();
        double hi = ((Number) this.max).doubleValue();
        // An in-range value is returned as is, keeping its boxed class.
        if (v >= lo && v <= hi) {
            return value;
        }
        double bound = v < lo ? lo : hi;
        // The bound is cast back to the value's class: Integer 15 with range 1 to 10 becomes
        // Integer 10. Kinds other than Integer, Float and Long come back as Double.
        if (value instanceof Integer) {
            return (int) bound;
        } else if (value instanceof Float) {
            return (float) bound;
        } else if (value instanceof Long) {
            return (long) bound;
        }
        return bound;
    }
}
