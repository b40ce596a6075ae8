/*
 * String-keyed kinds of resource, with fromValue mapping a key back to its constant by linear
 * search.
 */
package unnamed;

public enum ResourceType {
    FILE("file"),
    SOUND_EVENT("event");

    private final String value;

    ResourceType(String value) {
        this.value = value;
    }

    /**
     * Comparison is exact and case-sensitive, and an unknown or null key returns null.
     */
    public static ResourceType fromValue(String value) {
        for (ResourceType resourceType : values()) {
            if (resourceType.value.equals(value)) {
                return resourceType;
            }
        }

        return null;
    }
}
