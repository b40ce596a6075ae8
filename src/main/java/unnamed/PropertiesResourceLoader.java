package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts .properties resources in load order: by file name without folders and extension, then by
 * full path (PropertiesFileComparator).
 */
public class PropertiesResourceLoader {
    /** A sorted copy of the locations. */
    public List sort(List locations) {
        // Copies first, so the caller's list keeps its order; a null list throws.
        List sorted = new ArrayList(locations);
        Collections.sort(sorted, new PropertiesFileComparator(this));
        return sorted;
    }
}
