/*
 * Stand-in for the outside library paulscode.sound (SoundSystem), which no registry serves.
 * Written from this project's callers only. There is no audio device here: the system keeps its
 * sources by name with their playing state, positions, volumes and pitches, the listener's place
 * and the master volume, and produces no sound.
 */
package paulscode.sound;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SoundSystem {
    /** The sources by name, under SoundSystemConfig.THREAD_SYNC. */
    protected Library soundLibrary = new Library();
    private float masterVolume = 1.0F;
    private final float[] listener = new float[9];

    /** Holds the sources of the system. */
    public static class Library {
        private final Map sources = new HashMap();

        public Map getSources() {
            return this.sources;
        }
    }

    /**
     * Unlike paulscode, whose constructor starts a sound library and a command thread, this empty
     * constructor starts neither.
     */
    public SoundSystem() {
    }

    private Source source(String name) {
        return (Source) this.soundLibrary.getSources().get(name);
    }

    /**
     * Here the priority and identifier are ignored and no file is loaded, and this call and the
     * others below change the sources at once; paulscode instead queues each such command for its
     * command thread to run later.
     */
    public void newSource(boolean priority, String name, URL url, String identifier, boolean loop, float x, float y, float z, int attModel, float distOrRoll) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            this.soundLibrary.getSources().put(name, new Source(name, url, false, loop, x, y, z, attModel, distOrRoll));
        }
    }

    public void newStreamingSource(boolean priority, String name, URL url, String identifier, boolean loop, float x, float y, float z, int attModel, float distOrRoll) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            this.soundLibrary.getSources().put(name, new Source(name, url, true, loop, x, y, z, attModel, distOrRoll));
        }
    }

    public void play(String name) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source s = this.source(name);
            if (s != null) {
                s.play();
            }
        }
    }

    public void pause(String name) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source s = this.source(name);
            if (s != null) {
                s.pause();
            }
        }
    }

    public void stop(String name) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source s = this.source(name);
            if (s != null) {
                s.stop();
            }
        }
    }

    public void removeSource(String name) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            this.soundLibrary.getSources().remove(name);
        }
    }

    public boolean playing(String name) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source s = this.source(name);
            return s != null && s.playing();
        }
    }

    public void setVolume(String name, float volume) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source s = this.source(name);
            if (s != null) {
                s.gain = volume;
            }
        }
    }

    public void setPitch(String name, float pitch) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source s = this.source(name);
            if (s != null) {
                s.pitch = pitch;
            }
        }
    }

    public void setPosition(String name, float x, float y, float z) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            Source s = this.source(name);
            if (s != null) {
                s.posX = x;
                s.posY = y;
                s.posZ = z;
            }
        }
    }

    public void setMasterVolume(float volume) {
        this.masterVolume = volume;
    }

    public float getMasterVolume() {
        return this.masterVolume;
    }

    public void setListenerPosition(float x, float y, float z) {
        this.listener[0] = x;
        this.listener[1] = y;
        this.listener[2] = z;
    }

    public void setListenerOrientation(float lookX, float lookY, float lookZ, float upX, float upY, float upZ) {
        this.listener[3] = lookX;
        this.listener[4] = lookY;
        this.listener[5] = lookZ;
        this.listener[6] = upX;
        this.listener[7] = upY;
        this.listener[8] = upZ;
    }

    /** Stops and drops every source. */
    public void cleanup() {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            this.soundLibrary.getSources().clear();
        }
    }
}
