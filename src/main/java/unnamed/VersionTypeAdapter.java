/*
 * Gson adapter that turns VersionInfo into a JSON object with name and protocol fields, and back.
 * The untyped serialize and deserialize methods only cast and delegate to the typed helpers.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class VersionTypeAdapter implements JsonDeserializer, JsonSerializer
{
    public VersionInfo deserializeVersion(JsonElement element, Type type, JsonDeserializationContext context)
    {
        // The "version" string is passed to JsonUtils.getJsonObject with the element; the name and
        // protocol fields are then read from the object it returns.
        JsonObject jsonobject = JsonUtils.getJsonObject(element, "version");
        return new VersionInfo(JsonUtils.getString(jsonobject, "name"), JsonUtils.getInt(jsonobject, "protocol"));
    }

    public JsonElement serializeVersion(VersionInfo versionInfo, Type type, JsonSerializationContext context)
    {
        JsonObject jsonobject = new JsonObject();
        jsonobject.addProperty("name", versionInfo.getName());
        // Produces an object of the form {"name": ..., "protocol": ...}, the same fields
        // deserializeVersion reads back.
        jsonobject.addProperty("protocol", Integer.valueOf(versionInfo.getProtocol()));
        return jsonobject;
    }

    @Override
    public JsonElement serialize(Object o, Type type, JsonSerializationContext context)
    {
        return serializeVersion((VersionInfo) o, type, context);
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context)
    {
        return deserializeVersion(element, type, context);
    }
}
