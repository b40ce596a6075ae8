package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Writes an enum constant as its lowercase name and reads it back through the factory's table of
 * lowercase names; an unknown name reads as null.
 */
class LowercaseEnumTypeAdapter extends TypeAdapter {
    final LowercaseEnumAdapterFactory factory;
    private final Map byName;

    LowercaseEnumTypeAdapter(LowercaseEnumAdapterFactory factory, Map byName) {
        this.factory = factory;
        this.byName = byName;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // The written string is whatever the factory's toKey gives for the constant.
            out.value(this.factory.toKey(value));
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // A JSON null is consumed so that the reader moves past it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // A name missing from byName reads as null rather than failing.
        return this.byName.get(in.nextString());
    }
}
