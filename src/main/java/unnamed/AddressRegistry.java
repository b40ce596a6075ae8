/*
 * Keeps a list of AddressEntry records, keyed by an address's numeric host text joined to a value
 * parsed from a key string, and raises a dirty flag whenever a new record is added. All four
 * methods synchronize on the registry, so a caller can poll isDirty, read the entries and then
 * clearDirty.
 */
package unnamed;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AddressRegistry {

    private ArrayList entries = new ArrayList();
    /**
     * Set only when addAddress appends an entry; refreshing an existing entry leaves it unchanged.
     */
    boolean dirty;

    public synchronized boolean isDirty() {
        return dirty;
    }

    public synchronized void clearDirty() {
        dirty = false;
    }

    public synchronized List getEntries() {
        // Returns a read-only view rather than a copy, so later additions show through it.
        return Collections.unmodifiableList(this.entries);
    }

    // Refreshes a known host:value entry or records a new one
    public synchronized void addAddress(String key, InetAddress address) {
        String name = AddressParser.parseName(key);
        String value = AddressParser.parseValue(key);
        // When parseValue yields null, the call does nothing and dirty keeps its value.
        if (value != null) {
            // The key uses the numeric host text, so the same value reported by two hosts gives
            // two entries.
            String hostAndValue = address.getHostAddress() + ":" + value;
            boolean found = false;

            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                AddressEntry entry = (AddressEntry) iterator.next();
                if (entry.getKey().equals(hostAndValue)) {
                    entry.refresh();
                    found = true;
                    break;
                }
            }

            if (!found) {
                this.entries.add(new AddressEntry(name, hostAndValue));
                dirty = true;
            }
        }
    }

}
