package unnamed;

/**
 * A tag holding one number, readable as any primitive numeric type.
 */
public abstract class NumericTag extends Tag2 {
    /**
     * Every getter reads the same number; subclasses decide how a value converts to a narrower
     * type.
     */
    public abstract long getLong();

    public abstract int getInt();

    public abstract short getShort();

    public abstract byte getByte();

    public abstract double getDouble();

    public abstract float getFloat();
}
