package unnamed;

import com.google.gson.JsonElement;

/**
 * A value that is stored as JSON: fromJson fills it from an element, toJson gives it back.
 */
public interface JsonConvertible {
    /**
     * The element may be of any JSON kind; checking its shape is left to the implementation.
     */
    void fromJson(JsonElement element);

    JsonElement toJson();
}
