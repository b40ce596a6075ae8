/*
 * Converts the player-count part of a server status between JSON and ServerPlayers for Gson.
 * deserialize reads max, online and an optional sample array of id/name objects into GameProfiles,
 * and serialize writes the same shape back. Only a non-null, non-empty player array produces a
 * sample key. When reading, a missing or empty sample leaves setPlayers uncalled, so an empty
 * array written by another source does not come back as an empty array.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.UUID;

/**
 * Maps ServerPlayers to and from {"max":..,"online":..,"sample":[{"id":..,"name":..}]}; the sample
 * is optional.
 */
public class ChatTypeAdapter implements JsonDeserializer, JsonSerializer
{
    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context)
    {
        JsonObject object = JsonUtils.getJsonObject(element, "players");
        ServerPlayers players = new ServerPlayers(JsonUtils.getInt(object, "max"), JsonUtils.getInt(object, "online"));
        // The null fallback lets the null check below handle a missing sample.
        JsonArray sample = JsonUtils.getJsonArray(object, "sample", null);

        if (sample != null && sample.size() > 0)
        {
            GameProfile[] profiles = new GameProfile[sample.size()];

            for (int i = 0; i < profiles.length; ++i)
            {
                JsonObject entry = JsonUtils.getJsonObject(sample.get(i), "player[" + i + "]");
                // Each entry needs both id and name, and UUID.fromString throws
                // IllegalArgumentException on a malformed id, which fails the whole
                // deserialization.
                profiles[i] = new GameProfile(UUID.fromString(JsonUtils.getString(entry, "id")), JsonUtils.getString(entry, "name"));
            }

            players.setPlayers(profiles);
        }

        return players;
    }

    @Override
    public JsonElement serialize(Object o, Type type, JsonSerializationContext context)
    {
        // The cast throws ClassCastException for anything but ServerPlayers, so this adapter must
        // be registered only for that type.
        ServerPlayers players = (ServerPlayers) o;
        JsonObject object = new JsonObject();
        object.addProperty("max", players.getMax());
        object.addProperty("online", players.getOnline());

        if (players.getPlayers() != null && players.getPlayers().length > 0)
        {
            JsonArray sample = new JsonArray();

            for (GameProfile profile : players.getPlayers())
            {
                JsonObject entry = new JsonObject();
                // A profile without an id is written with an empty string, so every entry still
                // carries an id key.
                entry.addProperty("id", profile.getId() == null ? "" : profile.getId().toString());
                entry.addProperty("name", profile.getName());
                sample.add(entry);
            }

            object.add("sample", sample);
        }

        return object;
    }
}
