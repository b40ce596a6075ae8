package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What an objective counts. The dummy criteria is changed only by commands and computes nothing
 * from the players.
 */
public class ObjectiveCriteria {
    /**
     * Every constructed criteria registers here by name, and a second one with an equal name
     * replaces the first.
     */
    public static final Map INSTANCES = new HashMap();
    /**
     * Must stay declared after INSTANCES: statics initialise in order, and the constructor puts
     * into the map.
     */
    public static final ObjectiveCriteria DUMMY = new ObjectiveCriteria("dummy");

    private final String name;

    public ObjectiveCriteria(String name) {
        this.name = name;
        INSTANCES.put(name, this);
    }

    public String getName() {
        return name;
    }

    public boolean isReadOnly() {
        return false;
    }

    /** The score these criteria give the players; the dummy criteria always give 0. */
    public int computeValue(List players) {
        return 0;
    }
}
