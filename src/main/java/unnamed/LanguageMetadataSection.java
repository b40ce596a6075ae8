/*
 * Holds the set of languages read from a pack's "language" section. Its Serializer builds that set
 * from the section's object and rejects malformed entries with JsonParseException.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * The "language" section of a pack's pack.mcmeta: the languages the pack adds.
 */
public class LanguageMetadataSection implements Resource {
    private final Collection languages;

    public LanguageMetadataSection(Collection languages) {
        this.languages = languages;
    }

    public Collection getLanguages() {
        return this.languages;
    }

    /** Reads {"xx_YY": {"region": ..., "name": ..., "bidirectional": bool}, ...}. */
    public static class Serializer implements ConfigDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            HashSet languages = new HashSet();
            // Each key is a language code and its value must be an object; getAsJsonObject throws
            // IllegalStateException otherwise.
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                String code = entry.getKey();
                JsonObject object = entry.getValue().getAsJsonObject();
                if (!object.has("region") || !object.has("name")) {
                    throw new JsonParseException("Invalid language->'" + code + "': needs region and name");
                }
                // Codes of up to 16 characters are accepted, so "en_US" passes.
                if (code.length() > 16) {
                    throw new JsonParseException("Invalid language->'" + code + "': language code must not be more than 16 characters long");
                }
                // bidirectional is false unless it is given and true.
                boolean bidirectional = object.has("bidirectional") && object.get("bidirectional").getAsBoolean();
                // HashSet.add returns false for a code already in the set, because Language
                // equality uses only the code.
                if (!languages.add(new Language(code, object.get("region").getAsString(), object.get("name").getAsString(), bidirectional))) {
                    throw new JsonParseException("Duplicate language->'" + code + "' defined");
                }
            }
            return new LanguageMetadataSection(languages);
        }

        @Override
        public String getTypeName() {
            return "language";
        }
    }
}
