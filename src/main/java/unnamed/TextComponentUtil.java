/*
 * Converts chat components to and from JSON through one shared Gson instance that uses this class
 * as its adapter. Nested pieces ("with" arguments, "extra" siblings and array elements) recurse
 * into serialize or deserialize directly rather than through the Gson context. toJson, fromJson
 * and the two convert overloads are the entry points. Style keys are written only when set and
 * read only when present.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import java.lang.reflect.Type;

/**
 * Writes chat pieces as JSON and reads them back: {"text": ...} or {"translate": key, "with":
 * [...]}, with "extra" siblings and the style's colour, flags and click event. A bare string
 * reads as a plain text piece.
 */
public class TextComponentUtil implements JsonSerializer, JsonDeserializer {
    /**
     * Registered as a hierarchy adapter, so every subclass of Component, such as TextComponent or
     * ChatComponentTranslation, also matches Component.class and goes through this class.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(Component.class, new TextComponentUtil()).create();

    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // A JSON string, number or boolean becomes a plain text piece of its string form, e.g. 5
        // reads as the text "5".
        if (json.isJsonPrimitive()) {
            return new TextComponent(json.getAsString());
        }
        if (json.isJsonArray()) {
            // The first element becomes the root and each later one is appended as its sibling, so
            // ["a", "b"] reads as "a" with sibling "b"; an empty array leaves result null, and
            // null is returned.
            Component result = null;
            for (JsonElement element : json.getAsJsonArray()) {
                Component part = (Component) deserialize(element, type, context);
                result = result == null ? part : result.appendSibling(part);
            }
            return result;
        }
        JsonObject object = json.getAsJsonObject();
        Component component;
        if (object.has("text")) {
            // When an object has both "text" and "translate", "text" wins.
            component = new TextComponent(object.get("text").getAsString());
        } else if (object.has("translate")) {
            Object[] args = new Object[0];
            if (object.has("with")) {
                JsonArray with = object.getAsJsonArray("with");
                args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    Component arg = (Component) deserialize(with.get(i), type, context);
                    // An argument that is a text piece with no siblings is stored as its String,
                    // so "with": ["x"] gives the argument "x"; any other argument stays a
                    // Component.
                    args[i] = arg instanceof TextComponent && arg.getSiblings().isEmpty() ? ((TextComponent) arg).getText() : arg;
                }
            }
            component = new ChatComponentTranslation(object.get("translate").getAsString(), args);
        } else {
            // An object with neither "text" nor "translate" is rejected, and the exception
            // propagates out of fromJson.
            throw new JsonParseException("Don't know how to turn " + json + " into a Component");
        }
        if (object.has("extra")) {
            JsonArray extra = object.getAsJsonArray("extra");
            // An "extra" key must hold at least one piece; an empty array fails the parse instead
            // of being ignored.
            if (extra.size() <= 0) {
                throw new JsonParseException("Unexpected empty array of components");
            }
            for (JsonElement element : extra) {
                // Each extra element goes through deserialize again, so it may itself be a string,
                // an array or an object.
                component.appendSibling((Component) deserialize(element, type, context));
            }
        }
        Style style = component.getStyle();
        if (object.has("color")) {
            // The colour name is upper-cased before lookup, the counterpart of serialize writing
            // name() in lower case.
            style.withColor(UuidHelper.valueOf(object.get("color").getAsString().toUpperCase()));
        }
        if (object.has("bold")) {
            style.withBold(object.get("bold").getAsBoolean());
        }
        if (object.has("italic")) {
            style.withItalic(object.get("italic").getAsBoolean());
        }
        if (object.has("underlined")) {
            style.withUnderlined(object.get("underlined").getAsBoolean());
        }
        if (object.has("strikethrough")) {
            style.withStrikethrough(object.get("strikethrough").getAsBoolean());
        }
        if (object.has("obfuscated")) {
            style.withObfuscated(object.get("obfuscated").getAsBoolean());
        }
        if (object.has("clickEvent")) {
            JsonObject click = object.getAsJsonObject("clickEvent");
            ClickAction action = ClickAction.getValueByCanonicalName(click.get("action").getAsString());
            // A null action or a missing value drops the click event without failing the parse.
            if (action != null && click.has("value")) {
                style.withClickEvent(new ClickEvent(action, click.get("value").getAsString()));
            }
        }
        return component;
    }

    public JsonElement serialize(Object source, Type type, JsonSerializationContext context) {
        Component component = (Component) source;
        JsonObject object = new JsonObject();
        // Only translations are written with "translate"; every other Component type is written as
        // "text", whatever its class.
        if (component instanceof ChatComponentTranslation) {
            ChatComponentTranslation translation = (ChatComponentTranslation) component;
            object.addProperty("translate", translation.getKey());
            // An empty argument list writes no "with" key, and deserialize then uses an empty
            // argument array.
            if (translation.getFormatArgs().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : translation.getFormatArgs()) {
                    // Component arguments recurse; anything else is written as String.valueOf of
                    // it, e.g. the Integer 3 becomes "3" and null becomes "null".
                    with.add(arg instanceof Component ? serialize(arg, type, context) : new JsonPrimitive(String.valueOf(arg)));
                }
                object.add("with", with);
            }
        } else {
            object.addProperty("text", component.getUnformattedTextForChat());
        }
        Style style = component.getStyle();
        // False flags and a null colour or click event add no key.
        if (!style.isEmpty()) {
            if (style.getColor() != null) {
                object.addProperty("color", style.getColor().name().toLowerCase());
            }
            if (style.isBold()) {
                object.addProperty("bold", true);
            }
            if (style.isItalic()) {
                object.addProperty("italic", true);
            }
            if (style.isUnderlined()) {
                object.addProperty("underlined", true);
            }
            if (style.isStrikethrough()) {
                object.addProperty("strikethrough", true);
            }
            if (style.isObfuscated()) {
                object.addProperty("obfuscated", true);
            }
            if (style.getClickEvent() != null) {
                JsonObject click = new JsonObject();
                click.addProperty("action", style.getClickEvent().getAction().getCanonicalName());
                click.addProperty("value", style.getClickEvent().getValue());
                object.add("clickEvent", click);
            }
        }
        // Siblings are written in order as "extra", and only when there is at least one, since
        // deserialize rejects an empty "extra".
        if (!component.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Object sibling : component.getSiblings()) {
                extra.add(serialize(sibling, type, context));
            }
            object.add("extra", extra);
        }
        return object;
    }

    public static String toJson(Component component) {
        return GSON.toJson(component);
    }

    public static Component fromJson(String json) {
        return (Component) GSON.fromJson(json, Component.class);
    }

    public static String convert(Component component) {
        return toJson(component);
    }

    public static Component convert(Object json) {
        // String.valueOf lets a String, or a JsonElement (whose toString is its JSON text), be
        // parsed the same way.
        return fromJson(String.valueOf(json));
    }
}
