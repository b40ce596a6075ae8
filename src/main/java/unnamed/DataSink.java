/*
 * Declares a sink that accepts raw byte arrays and string key-value pairs.
 */
package unnamed;

public interface DataSink extends ResourcePack2
{
    void writeBytes(final byte[] p0);
    
    void put(final String p0, final String p1);
}
