/*
 * Plays sounds through the sound library and keeps track of every one it starts. Each play gets a
 * fresh source named by a random UUID. The parallel maps are keyed by that name, except
 * invPlayingSounds and delayedSounds, which are keyed by the sound object. The library starts on a
 * background thread, and most calls return at once until loaded is true. updateAllSounds runs once
 * per tick: it advances playTime, refreshes ProfilingToggle sounds, drops ended sources through
 * forget and hands due repeats back to the handler.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javazoom.jl.decoder.JavaLayerUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

import paulscode.sound.SoundSystemConfig;

/**
 * The sound engine under the sound handler: starts the sound library (SoundEngineStarter), gives
 * every played sound its own source with the picked file, volume (category level applied; the
 * master level is the system's master gain) and pitch, and each tick updates moving sounds,
 * repeats and drops finished ones.
 */
public class SoundManager {
    static final Marker TAG = MarkerManager.getMarker("SOUNDS");
    static final Logger logger = LogManager.getLogger();
    /**
     * Resolves an event location to its weighted pool of files, and replays delayed repeats.
     */
    private final EmptyResult sndHandler;
    final GameSettings options;
    LibrarySoundSystem sndSystem;
    boolean loaded;
    /**
     * Tick counter, raised once per updateAllSounds call; stop times and repeat delays are
     * measured in it.
     */
    private int playTime;
    /** Source name to the sound object that plays there, and back. */
    private final Map playingSounds = new HashMap();
    private final Map invPlayingSounds = new HashMap();
    /**
     * Source name to the tick until which the source counts as playing even if the library reports
     * it stopped.
     */
    private final Map playingSoundsStopTime = new HashMap();
    /**
     * Source name to category, so a category level change can find and rescale its sources.
     */
    private final Map soundCategory = new HashMap();
    /**
     * Source name to volume before the category level is applied.
     */
    private final Map soundVolume = new HashMap();
    /**
     * Only repeating sounds with a positive delay are entered here; a delay of 0 uses the
     * library's own looping.
     */
    private final Map repeatDelay = new HashMap();
    /** Sounds waiting to play again: sound to the tick when they start. */
    private final Map delayedSounds = new HashMap();
    /**
     * Playing ProfilingToggle sounds, whose volume, pitch and position are refreshed each tick.
     */
    private final List tickableSounds = new ArrayList();

    public SoundManager(EmptyResult handler, GameSettings options) {
        this.sndHandler = handler;
        this.options = options;
        // MP3 decoding (jlayer) looks its tables up through this hook.
        JavaLayerUtils.setHook(new DecoderResourceHook());
    }

    /**
     * Returns before the new library is ready; playSound keeps returning early until loaded is
     * true.
     */
    public void reloadSoundSystem() {
        this.unloadSoundSystem();
        this.loadSoundSystem();
    }

    private synchronized void loadSoundSystem() {
        // The starter thread is a daemon, so it does not keep the JVM running.
        if (!this.loaded) {
            Thread starter = new Thread(new SoundEngineStarter(this), "Sound Library Loader");
            starter.setDaemon(true);
            starter.start();
        }
    }

    public synchronized void unloadSoundSystem() {
        if (this.loaded) {
            // Sounds must be stopped before loaded is cleared, because stopAllSounds does nothing
            // once loaded is false.
            this.stopAllSounds();
            this.sndSystem.cleanup();
            this.loaded = false;
        }
    }

    /** The level of a category (1 for MASTER; the master level is the sound system's master gain). */
    private float getSoundCategoryVolume(SoundCategory category) {
        // A null category is treated like MASTER.
        return category == null || category == SoundCategory.MASTER ? 1.0F : this.options.getSoundLevel(category);
    }

    public void setSoundCategoryVolume(SoundCategory category, float volume) {
        if (!this.loaded) {
            return;
        }
        // Per-source volumes never include the master level, so only the system gain changes.
        if (category == SoundCategory.MASTER) {
            this.sndSystem.setMasterVolume(volume);
            return;
        }
        for (Object name : this.playingSounds.keySet()) {
            if (this.soundCategory.get(name) == category) {
                // Rescales from the stored base volume: base 0.8 with a category level of 0.5
                // gives 0.4. The level is read back through getSoundCategoryVolume.
                this.sndSystem.setVolume((String) name, clamp((Float) this.soundVolume.get(name) * this.getSoundCategoryVolume(category), 0.0F, 1.0F));
            }
        }
    }

    /**
     * Plays the sound object: picks a file from the event's pool, scales the volume by the file's
     * volume and the category level and the pitch by the file's pitch (kept within 0.5..2).
     */
    void playSound(Object sound, ResourceLocation event, float volume, float pitch, float x, float y, float z, boolean attenuate, boolean repeat, int delay) {
        if (!this.loaded) {
            return;
        }
        // A sound skipped here is not tracked, so raising the master later does not start it.
        if (this.sndSystem.getMasterVolume() <= 0.0F) {
            logger.debug(TAG, "Skipped playing soundEvent: {}, master volume was zero", event);
            return;
        }
        WeightedPool pool = this.sndHandler.getSound(event);
        if (pool == null) {
            logger.warn(TAG, "Unable to play unknown soundEvent: {}", event);
            return;
        }
        Anchor2 entry = pool.pick();
        if (entry == EmptyResult.EMPTY) {
            logger.warn(TAG, "Unable to play empty soundEvent: {}", event);
            return;
        }
        // Example: a requested volume of 1.5 with a file volume of 0.8 gives 1.2, clamped to 1.0;
        // a category level of 0.5 then gives 0.5.
        float base = clamp((float) (volume * entry.getPosY()), 0.0F, 1.0F);
        float finalVolume = clamp(base * this.getSoundCategoryVolume(pool.getSource()), 0.0F, 1.0F);
        if (finalVolume == 0.0F) {
            logger.debug(TAG, "Skipped playing sound {}, volume was zero.", entry.getLocation());
            return;
        }
        // Example: a pitch of 1.5 with a file pitch of 1.6 gives 2.4, clamped to 2.0.
        float finalPitch = clamp((float) (pitch * entry.getPosX()), 0.5F, 2.0F);
        // A new name per play means two plays of the same sound never share a source.
        String name = UUID.randomUUID().toString();
        URL url = getURLForSoundResource(entry.getLocation());
        int attModel = attenuate ? SoundSystemConfig.ATTENUATION_LINEAR : SoundSystemConfig.ATTENUATION_NONE;
        float distance = Math.max(16.0F, 16.0F * base);
        // A delayed repeat does not loop. updateAllSounds queues it again once the source has
        // ended.
        boolean loop = repeat && delay == 0;
        if (entry.isStreaming()) {
            this.sndSystem.newStreamingSource(false, name, url, entry.getLocation().toString(), loop, x, y, z, attModel, distance);
        } else {
            this.sndSystem.newSource(false, name, url, entry.getLocation().toString(), loop, x, y, z, attModel, distance);
        }
        this.sndSystem.setPitch(name, finalPitch);
        this.sndSystem.setVolume(name, finalVolume);
        this.sndSystem.play(name);
        // The 20-tick grace keeps a source that has not started yet from being taken as finished.
        this.playingSoundsStopTime.put(name, this.playTime + 20);
        this.playingSounds.put(name, sound);
        this.invPlayingSounds.put(sound, name);
        this.soundCategory.put(name, pool.getSource());
        this.soundVolume.put(name, base);
        if (repeat && delay > 0) {
            this.repeatDelay.put(name, delay);
        }
        if (sound instanceof ProfilingToggle) {
            this.tickableSounds.add(sound);
        }
    }

    /** Called every tick: updates moving sounds, drops finished ones, restarts delayed repeats. */
    public void updateAllSounds() {
        ++this.playTime;
        // A copy is walked because stopSound removes entries from tickableSounds during the loop.
        for (Object o : new ArrayList(this.tickableSounds)) {
            ProfilingToggle sound = (ProfilingToggle) o;
            sound.updateAnimation();
            // When isProfilingEnabled is true the sound is stopped. Otherwise getScaleX, getScaleY
            // and the offsets become its volume, pitch and position.
            if (sound.isProfilingEnabled()) {
                this.stopSound(sound);
            } else if (this.invPlayingSounds.containsKey(sound)) {
                String name = (String) this.invPlayingSounds.get(sound);
                // The unscaled volume is stored so later category changes rescale from it.
                this.soundVolume.put(name, clamp(sound.getScaleX(), 0.0F, 1.0F));
                this.sndSystem.setVolume(name, clamp(sound.getScaleX() * this.getSoundCategoryVolume((SoundCategory) this.soundCategory.get(name)), 0.0F, 1.0F));
                this.sndSystem.setPitch(name, clamp(sound.getScaleY(), 0.5F, 2.0F));
                this.sndSystem.setPosition(name, sound.getOffsetX(), sound.getOffsetY(), sound.getOffsetZ());
            }
        }
        Iterator it = this.playingSounds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            String name = (String) e.getKey();
            Object sound = e.getValue();
            // Example: a sound played at tick 100 has a stop time of 120, so it can be dropped no
            // earlier than tick 120, and only once the library reports it stopped.
            if (!this.sndSystem.playing(name) && (Integer) this.playingSoundsStopTime.get(name) <= this.playTime) {
                // The delay is taken out before forget clears it; the sound restarts at playTime
                // plus the delay.
                Integer delay = (Integer) this.repeatDelay.remove(name);
                if (delay != null) {
                    this.delayedSounds.put(sound, this.playTime + delay);
                }
                // Removed through the iterator, since forget leaves playingSounds alone and a
                // direct remove would break this loop.
                it.remove();
                this.forget(name, sound);
                this.tickableSounds.remove(sound);
            }
        }
        Iterator delayed = this.delayedSounds.entrySet().iterator();
        while (delayed.hasNext()) {
            Map.Entry e = (Map.Entry) delayed.next();
            if (this.playTime >= (Integer) e.getValue()) {
                delayed.remove();
                // The entry is removed before replay, so the sound is no longer waiting when it is
                // handed back.
                replay(e.getKey());
            }
        }
    }

    private void replay(Object sound) {
        // Every delayed sound must be an AbstractAnimation, or this cast fails.
        this.sndHandler.playSound((AbstractAnimation) sound);
    }

    /**
     * Clears every record of a source except its playingSounds entry, which each caller removes in
     * its own way.
     */
    private void forget(String name, Object sound) {
        this.sndSystem.removeSource(name);
        this.invPlayingSounds.remove(sound);
        this.playingSoundsStopTime.remove(name);
        this.soundCategory.remove(name);
        this.soundVolume.remove(name);
        this.repeatDelay.remove(name);
    }

    public boolean isSoundPlaying(Object sound) {
        if (!this.loaded) {
            return false;
        }
        String name = (String) this.invPlayingSounds.get(sound);
        // Counts as playing while the library plays it or while its 20-tick grace runs.
        return name != null && (this.sndSystem.playing(name) || (Integer) this.playingSoundsStopTime.get(name) > this.playTime);
    }

    public void stopSound(Object sound) {
        if (!this.loaded) {
            return;
        }
        // A sound without a source may still be tickable or waiting to repeat, so both are cleared
        // anyway.
        String name = (String) this.invPlayingSounds.get(sound);
        if (name != null) {
            this.sndSystem.stop(name);
            this.playingSounds.remove(name);
            this.forget(name, sound);
        }
        this.tickableSounds.remove(sound);
        this.delayedSounds.remove(sound);
    }

    public void stopAllSounds() {
        if (!this.loaded) {
            return;
        }
        for (Object name : new ArrayList(this.playingSounds.keySet())) {
            this.sndSystem.stop((String) name);
            // playingSounds is cleared only after the loop, so each name's sound object is still
            // there for forget.
            this.forget((String) name, this.playingSounds.get(name));
        }
        this.playingSounds.clear();
        this.tickableSounds.clear();
        this.delayedSounds.clear();
    }

    public void pauseAllSounds() {
        // Needs no loaded check: playingSounds is filled only while loaded and is emptied on
        // unload.
        for (Object name : this.playingSounds.keySet()) {
            this.sndSystem.pause((String) name);
        }
    }

    public void resumeAllSounds() {
        for (Object name : this.playingSounds.keySet()) {
            this.sndSystem.play((String) name);
        }
    }

    /** Places the listener (the player's eyes) and its facing. */
    public void setListener(float x, float y, float z, float yaw, float pitch) {
        if (!this.loaded) {
            return;
        }
        // Example: yaw 0 and pitch 0 give a look vector of (0, 0, 1) and an up vector of (0, 1,
        // 0); yaw 90 turns the look vector to (-1, 0, 0).
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        float lookX = (float) (-Math.sin(yawRad) * Math.cos(pitchRad));
        float lookY = (float) -Math.sin(pitchRad);
        float lookZ = (float) (Math.cos(yawRad) * Math.cos(pitchRad));
        float upX = (float) (-Math.sin(yawRad) * Math.sin(pitchRad));
        float upY = (float) Math.cos(pitchRad);
        float upZ = (float) (Math.cos(yawRad) * Math.sin(pitchRad));
        this.sndSystem.setListenerPosition(x, y, z);
        this.sndSystem.setListenerOrientation(lookX, lookY, lookZ, upX, upY, upZ);
    }

    /** A URL whose stream is the resource at the location, read through the client's resource manager. */
    static URL getURLForSoundResource(ResourceLocation location) {
        // The spec is "mcsounddomain:domain:path". Because UrlHandler is passed in, the scheme
        // needs no globally registered handler.
        String spec = String.format("%s:%s:%s", "mcsounddomain", location.getResourceDomain(), location.getResourcePath());
        try {
            return new URL(null, spec, new UrlHandler(location));
        } catch (MalformedURLException e) {
            throw new Error("Could not make a URL for " + location, e);
        }
    }

    private static float clamp(float value, float min, float max) {
        // NaN fails both tests and is returned unchanged.
        return value < min ? min : value > max ? max : value;
    }
}
