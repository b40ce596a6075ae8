package unnamed;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * The "pack" section of a pack's pack.mcmeta: its description and format number.
 */
public class PackMetadataSection implements Resource {
    private final String description;
    private final int packFormat;

    public PackMetadataSection(String description, int packFormat) {
        this.description = description;
        this.packFormat = packFormat;
    }

    public String getDescription() {
        return this.description;
    }

    public int getPackFormat() {
        return this.packFormat;
    }

    /** Reads {"description": text, "pack_format": n}; both are required. */
    public static class Serializer implements ConfigDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            // Both keys are checked first, so a missing one gives this message rather than a null
            // pointer.
            if (!object.has("description") || !object.has("pack_format")) {
                throw new JsonParseException("Invalid pack section: needs description and pack_format");
            }
            // A description object without "text" is kept as its raw JSON; an array or JSON null
            // throws in getAsJsonObject.
            JsonElement description = object.get("description");
            // A description may be a plain string or a text object with a "text" member.
            String text = description.isJsonPrimitive() ? description.getAsString()
                : description.getAsJsonObject().has("text") ? description.getAsJsonObject().get("text").getAsString() : description.toString();
            // getAsInt also accepts a numeric string; other values throw.
            return new PackMetadataSection(text, object.get("pack_format").getAsInt());
        }

        @Override
        public String getTypeName() {
            // The key under which this section sits in pack.mcmeta.
            return "pack";
        }
    }
}
