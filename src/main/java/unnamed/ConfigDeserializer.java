/*
 * Gson JSON deserializer that also exposes a type name string.
 */
package unnamed;

import com.google.gson.JsonDeserializer;

public interface ConfigDeserializer extends JsonDeserializer {
    String getTypeName();
}
