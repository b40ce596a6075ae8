package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.apache.commons.io.Charsets;

/**
 * Reads the sections of metadata (.mcmeta) files: each section name has a registered
 * deserializer that turns its JSON object into a Resource.
 */
public class ResourcePackSource {
    private final Map sectionTypes = new HashMap();
    private final GsonBuilder gsonBuilder = new GsonBuilder();
    private Gson gson;

    public void registerMetadataSectionType(ConfigDeserializer deserializer, Class sectionClass) {
        // The section name the deserializer reports is the key that parseMetadataSection looks up.
        this.sectionTypes.put(deserializer.getTypeName(), sectionClass);
        this.gsonBuilder.registerTypeAdapter(sectionClass, deserializer);
        // Drops the built Gson so the next parse builds one that includes this adapter.
        this.gson = null;
    }

    /** The named section of a metadata object, or null when the object has no such section. */
    public Resource parseMetadataSection(String sectionName, JsonObject metadata) {
        if (sectionName == null) {
            throw new IllegalArgumentException("Metadata section name cannot be null");
        }
        // A missing section is null and not an error; a section that is present but not an object,
        // or that has no registered type, throws.
        if (!metadata.has(sectionName)) {
            return null;
        }
        if (!metadata.get(sectionName).isJsonObject()) {
            throw new IllegalArgumentException("Invalid metadata for '" + sectionName + "' - expected object, found " + metadata.get(sectionName));
        }
        Class sectionClass = (Class) this.sectionTypes.get(sectionName);
        if (sectionClass == null) {
            throw new IllegalArgumentException("Don't know how to handle metadata section '" + sectionName + "'");
        }
        // The Gson is built lazily, once per set of registrations.
        if (this.gson == null) {
            this.gson = this.gsonBuilder.create();
        }
        return (Resource) this.gson.fromJson(metadata.getAsJsonObject(sectionName), sectionClass);
    }

    /** Reads a whole metadata file and returns its named section (null when absent). */
    public Resource readSection(InputStream in, String sectionName) throws IOException {
        JsonObject metadata;
        // Read as UTF-8; closing the reader also closes the given stream.
        try (Reader reader = new InputStreamReader(in, Charsets.UTF_8)) {
            JsonElement element = new JsonParser().parse(reader);
            if (!element.isJsonObject()) {
                throw new JsonParseException("Metadata is not a JSON object");
            }
            metadata = element.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid metadata: " + e.getMessage(), e);
        }
        return this.parseMetadataSection(sectionName, metadata);
    }
}
