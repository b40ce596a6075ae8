/*
 * Converts a server status to and from a JSON object with optional "description", "players",
 * "version" and "favicon" keys. Gson calls serialize and deserialize, which cast and forward to
 * toJson and parse. Nested parts go through the Gson context, so the adapters registered for those
 * types apply, while favicon is handled as a plain string.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StatusJsonAdapter implements JsonDeserializer, JsonSerializer {
  public ServerStatus parse(JsonElement jsonelement, Type type, JsonDeserializationContext jsondeserializationcontext) {
    final JsonObject jsonobject = JsonUtils.getJsonObject(jsonelement, "status");
    final ServerStatus serverstatus = new ServerStatus();

    // Each key is optional. A missing key leaves the matching field as a new ServerStatus has it.
    if (jsonobject.has("description")) {
      serverstatus.setDescription((Component) jsondeserializationcontext.deserialize(jsonobject.get("description"), Component.class));
    }

    if (jsonobject.has("players")) {
      serverstatus.setPlayers((ServerPlayers) jsondeserializationcontext.deserialize(jsonobject.get("players"), ServerPlayers.class));
    }

    if (jsonobject.has("version")) {
      serverstatus.setVersion((VersionInfo) jsondeserializationcontext.deserialize(jsonobject.get("version"), VersionInfo.class));
    }

    if (jsonobject.has("favicon")) {
      // The favicon is read directly as a string, not through the context.
      serverstatus.setFavicon(JsonUtils.getString(jsonobject, "favicon"));
    }

    return serverstatus;
  }

  public JsonElement toJson(ServerStatus status, Type type, JsonSerializationContext jsonserializationcontext) {
    final JsonObject jsonobject = new JsonObject();

    // Only non-null parts are written, so a status with nothing set becomes an empty object {}.
    if (status.getDescription() != null) {
      jsonobject.add("description", jsonserializationcontext.serialize(status.getDescription()));
    }

    if (status.getPlayers() != null) {
      jsonobject.add("players", jsonserializationcontext.serialize(status.getPlayers()));
    }

    if (status.getVersion() != null) {
      jsonobject.add("version", jsonserializationcontext.serialize(status.getVersion()));
    }

    if (status.getFavicon() != null) {
      jsonobject.addProperty("favicon", status.getFavicon());
    }

    return jsonobject;
  }

  @Override
  public JsonElement serialize(Object o, Type type, JsonSerializationContext jsonserializationcontext) {
    // Because the adapter uses the raw interfaces, this cast throws ClassCastException for any
    // object that is not a ServerStatus.
    return toJson((ServerStatus) o, type, jsonserializationcontext);
  }

  @Override
  public Object deserialize(JsonElement jsonelement, Type type, JsonDeserializationContext jsondeserializationcontext) {
    return parse(jsonelement, type, jsondeserializationcontext);
  }
}
