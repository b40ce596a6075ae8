package unnamed;

/**
 * A property store that also carries a name and a short variant number.
 */
public interface Named extends PropertyStore
{
    String getName();

    /**
     * A short, so a variant must fit in -32768 to 32767.
     */
    short getVariant();

    void setName(String name);

    void setVariant(short variant);
}
