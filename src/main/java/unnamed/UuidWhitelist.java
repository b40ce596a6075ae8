/*
 * Reports whether a UUID is in a fixed set that holds one hard-coded UUID, compared by equality.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.UUID;

public class UuidWhitelist {

    private static Set<UUID> allowedUuids = Sets.newHashSet(UUID.fromString("6d48a195-553b-467a-89ed-721dbbec1aa5"));

    public static boolean isAllowed(UUID uuid) {
        return allowedUuids.contains(uuid);
    }
}
