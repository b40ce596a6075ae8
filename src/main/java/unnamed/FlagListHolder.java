/*
 * Holds two flags and an entry list, all fixed at construction and exposed as a Resource.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class FlagListHolder implements Resource
{
    private final boolean enabled;
    private final boolean locked;
    private final List entries;

    public FlagListHolder(boolean enabled, boolean locked, List entries)
    {
        this.enabled = enabled;
        this.locked = locked;
        this.entries = entries;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public boolean getLocked()
    {
        return locked;
    }

    public List getEntries()
    {
        // Each call returns a fresh read-only view of the list. Changes to the list passed in
        // still show through the view.
        return Collections.unmodifiableList(entries);
    }
}
