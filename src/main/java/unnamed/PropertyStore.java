package unnamed;

import java.util.Iterator;

/**
 * Named text properties with case-insensitive keys plus a raw byte payload.
 */
public interface PropertyStore
{
    Iterator keyIterator();

    /**
     * Keys match regardless of case, so "A" and "a" name one property.
     */
    String getProperty(String key);

    byte[] getData();

    void setData(byte[] data);

    void setProperty(String key, String value);

    boolean hasProperty(String key);
}
