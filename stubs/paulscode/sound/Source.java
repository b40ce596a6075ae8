/*
 * Stand-in for the outside library paulscode.sound (Source), which no registry serves. Written
 * from this project's callers only. With no audio device here a source keeps its state (playing,
 * paused, stopped), position, volume and pitch, and produces no sound.
 */
package paulscode.sound;

import java.net.URL;

public class Source {
    public final String sourcename;
    public final URL url;
    public final boolean toStream;
    public final boolean toLoop;
    /** Set while a source is created but not yet started. */
    public boolean preLoad;
    public float posX;
    public float posY;
    public float posZ;
    public float gain = 1.0F;
    public float pitch = 1.0F;
    public int attModel;
    public float distOrRoll;
    private boolean playing;
    private boolean paused;

    public Source(String sourcename, URL url, boolean toStream, boolean toLoop, float x, float y, float z, int attModel, float distOrRoll) {
        this.sourcename = sourcename;
        this.url = url;
        this.toStream = toStream;
        this.toLoop = toLoop;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.attModel = attModel;
        this.distOrRoll = distOrRoll;
        this.preLoad = true;
    }

    public boolean playing() {
        return this.playing;
    }

    public boolean paused() {
        return this.paused;
    }

    public boolean stopped() {
        return !this.playing && !this.paused;
    }

    void play() {
        this.preLoad = false;
        this.playing = true;
        this.paused = false;
    }

    void pause() {
        if (this.playing) {
            this.playing = false;
            this.paused = true;
        }
    }

    void stop() {
        this.preLoad = false;
        this.playing = false;
        this.paused = false;
    }
}
