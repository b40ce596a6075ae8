package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Where in a shader file a validation error happened: the file (key, null while unknown) and the
 * path of JSON keys inside it, outermost first.
 */
public class PathEntry
{
	public String key;
	private final List<String> keys = new ArrayList<String>();

	public PathEntry(String key)
	{
		this.key = key;
	}

	/** Keys are added from the innermost outwards as the error travels up the parser. */
	public void appendKey(String innerKey)
	{
		// Inserting at the front keeps keys outermost first.
		keys.add(0, innerKey);
	}

	@Override
	public String toString()
	{
		String file = key != null ? key : "(Unknown file)";
		// E.g. key "a.json" with keys passes and 0 gives "a.json passes->0".
		return keys.isEmpty() ? file : file + " " + String.join("->", keys);
	}
}
