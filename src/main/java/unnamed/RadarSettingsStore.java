/*
 * Contract for radar settings that read from and write to a tag, expose flags by id, and can be
 * copied and reset.
 */
package unnamed;

public interface RadarSettingsStore {

    void writeToTag(Writable tag);

    void readFromTag(Writable tag);

    boolean getFlag(String id);

    boolean hasFlag(String id);

    void readFromTagStrict(Writable tag) throws InvalidPacketException;

    String getLabel();

    String getKeyName();

    RadarSettingsStore copy();

    void reset();

    String toString();

}
