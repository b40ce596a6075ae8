package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.io.Charsets;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The game's sound handler: reads every domain's sounds.json into a registry of sound events
 * (each a WeightedPool of sound files or other events) and plays sounds through its SoundManager.
 */
public class EmptyResult implements ResourceManagerReloadListener {
    private static final Logger logger = LogManager.getLogger();
    /** What a pool gives when it has nothing to play. */
    public static final Anchor2 EMPTY = new Anchor2(new ResourceLocation("meta:missing_sound"), 0.0D, 0.0D, false);
    /** Sound event location to WeightedPool. */
    SimpleRegistry sndRegistry = new SimpleRegistry();
    private final SoundManager sndManager;
    private ResourceManager resourceManager;

    public EmptyResult(ResourceManager manager, GameSettings settings) {
        this.resourceManager = manager;
        // The manager is made once and kept across reloads; only the registry is rebuilt.
        this.sndManager = new SoundManager(this, settings);
    }

    /** Reads sounds.json of every domain again (later packs add to or replace earlier events) and restarts the engine. */
    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        this.resourceManager = manager;
        this.sndManager.reloadSoundSystem();
        // A fresh registry means events that no pack defines any more are gone after a reload.
        this.sndRegistry = new SimpleRegistry();
        for (Object d : manager.getResourceDomains()) {
            String domain = (String) d;
            java.util.List files;
            try {
                files = manager.getAllResources(new ResourceLocation(domain, "sounds.json"));
            } catch (IOException e) {
                // A domain whose sounds.json cannot be listed is skipped without a warning.
                continue;
            }
            // Files load in the order the manager gives them. A later file appends to an event or,
            // with "replace", starts it over.
            for (Object f : files) {
                try (Reader reader = new InputStreamReader(((ResourceSource) f).getInputStream(), Charsets.UTF_8)) {
                    this.loadSounds(domain, new JsonParser().parse(reader).getAsJsonObject());
                } catch (RuntimeException | IOException e) {
                    logger.warn("Invalid sounds.json in domain " + domain, e);
                }
            }
        }
    }

    /**
     * Adds the events of one sounds.json: {"event": {"category": name, "replace": bool, "sounds":
     * [path or {"name", "volume", "pitch", "weight", "type": file|event, "stream"}]}}.
     */
    void loadSounds(String domain, JsonObject events) {
        for (Map.Entry<String, JsonElement> event : events.entrySet()) {
            JsonObject definition = event.getValue().getAsJsonObject();
            ResourceLocation location = new ResourceLocation(domain, event.getKey());
            // A missing category means MASTER. An unknown one is warned about and also becomes
            // MASTER.
            SoundCategory category = definition.has("category") ? SoundCategory.fromName(definition.get("category").getAsString()) : SoundCategory.MASTER;
            if (category == null) {
                logger.warn("Unknown sound category in " + location);
                category = SoundCategory.MASTER;
            }
            WeightedPool pool = (WeightedPool) this.sndRegistry.getObject(location);
            boolean replace = definition.has("replace") && definition.get("replace").getAsBoolean();
            // Without "replace", sounds are added to the pool of an earlier file; with it, a new
            // pool replaces the old one.
            if (pool == null || replace) {
                pool = new WeightedPool(location, 1.0D, 1.0D, category);
                this.sndRegistry.putObject(location, pool);
            }
            // An event without "sounds" is still registered, with an empty pool.
            if (!definition.has("sounds")) {
                continue;
            }
            for (JsonElement element : definition.getAsJsonArray("sounds")) {
                EntityProperties sound = readSound(element);
                String name = sound.getName();
                if (sound.getType() == ResourceType.SOUND_EVENT) {
                    // Event entries keep the name and are resolved in this file's domain by
                    // KeyedValueEntry.
                    pool.addEntry(new KeyedValueEntry(this, domain, sound));
                    continue;
                }
                // A name may carry its own domain ("other:path"); the file is sounds/PATH.ogg there.
                String fileDomain = name.contains(":") ? name.substring(0, name.indexOf(':')) : domain;
                String path = name.contains(":") ? name.substring(name.indexOf(':') + 1) : name;
                // A plain name "step/stone" in domain d becomes d:sounds/step/stone.ogg.
                ResourceLocation file = new ResourceLocation(fileDomain, "sounds/" + path + ".ogg");
                pool.addEntry(new FileEntry(new Anchor2(file, sound.getHeight(), sound.getWidth(), sound.isActive()), sound.getSize()));
            }
        }
    }

    /** One sound of an event: a plain path, or an object (volume = width, pitch = height, weight = size, stream = active). */
    private static EntityProperties readSound(JsonElement element) {
        EntityProperties sound = new EntityProperties();
        if (element.isJsonPrimitive()) {
            sound.setName(element.getAsString());
            return sound;
        }
        JsonObject object = element.getAsJsonObject();
        // "name" is required. When it is missing, get returns null and the NullPointerException
        // ends loading of that file.
        sound.setName(object.get("name").getAsString());
        if (object.has("type")) {
            ResourceType type = ResourceType.fromValue(object.get("type").getAsString());
            if (type == null) {
                // An unknown type throws, so the rest of that file is skipped.
                throw new IllegalArgumentException("Invalid sound type: " + object.get("type").getAsString());
            }
            sound.setType(type);
        }
        if (object.has("volume")) {
            float volume = object.get("volume").getAsFloat();
            // Volume must be above 0 and at most 1.
            if (volume <= 0.0F || volume > 1.0F) {
                throw new IllegalArgumentException("Invalid volume " + volume + " of sound " + sound.getName());
            }
            sound.setWidth(volume);
        }
        if (object.has("pitch")) {
            float pitch = object.get("pitch").getAsFloat();
            // Pitch must be positive; there is no upper limit.
            if (pitch <= 0.0F) {
                throw new IllegalArgumentException("Invalid pitch " + pitch + " of sound " + sound.getName());
            }
            sound.setHeight(pitch);
        }
        if (object.has("weight")) {
            int weight = object.get("weight").getAsInt();
            // Weights must be positive so pool picks can sum and draw from them.
            if (weight <= 0) {
                throw new IllegalArgumentException("Invalid weight " + weight + " of sound " + sound.getName());
            }
            sound.setSize(weight);
        }
        if (object.has("stream")) {
            sound.setActive(object.get("stream").getAsBoolean());
        }
        return sound;
    }

    /** The pool of a sound event, or null when no sounds.json names it. */
    public WeightedPool getSound(ResourceLocation event) {
        return (WeightedPool) this.sndRegistry.getObject(event);
    }

    ResourceManager getResourceManager() {
        return this.resourceManager;
    }

    public SoundManager getSoundManager() {
        return this.sndManager;
    }

    /**
     * Plays a sound at its place in the world (or everywhere, without attenuation, for a UI
     * sound); a ComponentBase2 is updated every tick while it plays.
     */
    public void playSound(AbstractAnimation sound) {
        // Only LINEAR easing turns attenuation on.
        this.sndManager.playSound(sound, sound.getOwner(), sound.getScaleX(), sound.getScaleY(), sound.getOffsetX(), sound.getOffsetY(), sound.getOffsetZ(), sound.getEasing() == Easing.LINEAR, sound.isFinished(), sound.getElapsedTicks());
    }

    /** Plays a sound (the add-on screens' name for playSound). */
    public void play(AbstractAnimation sound) {
        this.playSound(sound);
    }

    public boolean isSoundPlaying(Object sound) {
        return this.sndManager.isSoundPlaying(sound);
    }

    public void stopSound(Object sound) {
        this.sndManager.stopSound(sound);
    }

    /** Called once per game tick. */
    public void update() {
        // Must be called once per game tick so ticking sounds keep updating.
        this.sndManager.updateAllSounds();
    }

    public void stopSounds() {
        this.sndManager.stopAllSounds();
    }

    public void pauseSounds() {
        this.sndManager.pauseAllSounds();
    }

    public void resumeSounds() {
        this.sndManager.resumeAllSounds();
    }

    public void setSoundLevel(SoundCategory category, float volume) {
        this.sndManager.setSoundCategoryVolume(category, volume);
    }

    public void unloadSounds() {
        this.sndManager.unloadSoundSystem();
    }

    /** A single sound file with a weight. */
    static class FileEntry implements WeightedEntry {
        private final Anchor2 entry;
        private final int weight;

        FileEntry(Anchor2 entry, int weight) {
            this.entry = entry;
            this.weight = weight;
        }

        @Override
        public int getWeight() {
            return this.weight;
        }

        /** A fresh copy each time, so a pool's scaling of one pick does not carry over to the next. */
        @Override
        public Object getValue() {
            return new Anchor2(this.entry);
        }
    }
}
