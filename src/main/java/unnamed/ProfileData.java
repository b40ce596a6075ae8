package unnamed;

import com.google.gson.JsonObject;

/**
 * One entry of a StoredList: the profile (or other value) it is about, written to and read from a
 * JSON object. Subclasses add their own keys in writeJson (or, under its other name, writeToJson)
 * and call the super method.
 */
public class ProfileData {
    private final Object profile;

    public ProfileData(Object profile) {
        this.profile = profile;
    }

    /** Read form: the subclass parses its value out of the object first. */
    protected ProfileData(Object profile, JsonObject object) {
        // The base reads nothing from the object.
        this.profile = profile;
    }

    public Object getProfile() {
        return this.profile;
    }

    /** Entries that lost their value (a profile that did not parse) are dropped on load. */
    boolean isValid() {
        return this.profile != null;
    }

    /** Adds this entry's keys to the object; the base entry adds none of its own. */
    protected void writeJson(JsonObject object) {
        // Subclasses may override either hook. An override of writeJson that skips super leaves
        // writeToJson uncalled.
        this.writeToJson(object);
    }

    /** Same as writeJson: the hook the other half of the subclasses override. */
    protected void writeToJson(JsonObject object) {
    }
}
