/*
 * Reads typed members out of gson objects. Each getter fetches through member, which throws
 * "Missing <key>" when the member is absent, and then checks the element's type before converting
 * it. The variants with a fallback call hasField first, so they return the fallback only for an
 * absent member; a present member of the wrong type still throws.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Typed reads from gson trees; a missing or mistyped member throws JsonSyntaxException naming it.
 */
public class JsonUtils
{
    public static boolean hasField(JsonObject object, String key)
    {
        // False for a null object as well as for an absent key.
        return object != null && object.get(key) != null;
    }

    public static boolean isString(JsonElement element)
    {
        // Only a JSON string passes; a number such as 5 is rejected even though gson could give it
        // as text.
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isString();
    }

    public static JsonObject getJsonObject(JsonElement element, String name)
    {
        if (element.isJsonObject())
        {
            return element.getAsJsonObject();
        }

        throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + element);
    }

    public static JsonArray getJsonArray(JsonObject object, String key)
    {
        JsonElement element = member(object, key);

        if (element.isJsonArray())
        {
            return element.getAsJsonArray();
        }

        throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + element);
    }

    public static JsonArray getJsonArray(JsonObject object, String key, JsonArray fallback)
    {
        return hasField(object, key) ? getJsonArray(object, key) : fallback;
    }

    public static String getString(JsonObject object, String key)
    {
        JsonElement element = member(object, key);

        if (isString(element))
        {
            return element.getAsString();
        }

        throw new JsonSyntaxException("Expected " + key + " to be a string, was " + element);
    }

    public static int getInt(JsonObject object, String key)
    {
        // Checks that the member is a number before getAsInt, so "5" written as a string throws.
        return number(member(object, key), key).getAsInt();
    }

    public static int getInt(JsonObject object, String key, int fallback)
    {
        return hasField(object, key) ? getInt(object, key) : fallback;
    }

    public static boolean getBoolean(JsonObject object, String key)
    {
        JsonElement element = member(object, key);

        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean())
        {
            return element.getAsBoolean();
        }

        throw new JsonSyntaxException("Expected " + key + " to be a boolean, was " + element);
    }

    /**
     * Takes an element rather than an object and key; name appears only in the error message.
     */
    public static float getFloat(JsonElement element, String name)
    {
        return number(element, name).getAsFloat();
    }

    private static JsonElement member(JsonObject object, String key)
    {
        JsonElement element = object.get(key);

        // A null here means the key is absent, and callers turn that into an error rather than a
        // default.
        if (element == null)
        {
            throw new JsonSyntaxException("Missing " + key);
        }

        return element;
    }

    private static JsonElement number(JsonElement element, String name)
    {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber())
        {
            return element;
        }

        throw new JsonSyntaxException("Expected " + name + " to be a number, was " + element);
    }
}
