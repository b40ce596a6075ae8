/*
 * Declares read access to a resource pack: listing entries, checking paths and reading text or
 * bytes.
 */
package unnamed;

import java.util.Iterator;

public interface ResourcePack2
{
	public Iterator entries();
	public String getText(String path);
	public boolean exists(String path);
	public byte[] readBytes();
}
