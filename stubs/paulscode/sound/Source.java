/*
 * Stand-in for the outside library paulscode.sound (Source), which no registry serves. Written
 * from this project's callers only. With no audio device here a source keeps its state (playing,
 * paused, stopped), position, volume and pitch, and produces no sound. A source that does not loop
 * ends once its clip's length has passed; a clip with no audio ends at once.
 */
package paulscode.sound;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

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
    /** The clip's length in milliseconds, read when first played; -1 before. */
    private long length = -1L;
    /** What is left of the clip while paused, and when a playing clip ends (milliseconds). */
    private long remaining;
    private long endsAt;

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
        if (this.playing && !this.toLoop && System.currentTimeMillis() >= this.endsAt) {
            this.stop();
        }
        return this.playing;
    }

    public boolean paused() {
        return this.paused;
    }

    public boolean stopped() {
        return !this.playing && !this.paused;
    }

    void play() {
        if (this.length < 0L) {
            this.length = clipLength(this.url);
        }
        this.endsAt = System.currentTimeMillis() + (this.paused ? this.remaining : this.length);
        this.preLoad = false;
        this.playing = true;
        this.paused = false;
    }

    void pause() {
        if (this.playing()) {
            this.remaining = this.endsAt - System.currentTimeMillis();
            this.playing = false;
            this.paused = true;
        }
    }

    void stop() {
        this.preLoad = false;
        this.playing = false;
        this.paused = false;
    }

    /**
     * The length of an Ogg Vorbis clip in milliseconds: the last page's granule position (samples)
     * over the sample rate of the identification header; 0 when the clip can't be read or holds no audio.
     */
    static long clipLength(URL url) {
        try (InputStream in = url.openStream()) {
            byte[] data = in.readAllBytes();
            String text = new String(data, StandardCharsets.ISO_8859_1);
            int header = text.indexOf("\u0001vorbis");
            int lastPage = text.lastIndexOf("OggS");
            ByteBuffer bytes = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            long rate = header < 0 ? 0L : bytes.getInt(header + 12) & 0xFFFFFFFFL;
            long samples = lastPage < 0 ? 0L : bytes.getLong(lastPage + 6);
            return rate > 0L && samples > 0L ? samples * 1000L / rate : 0L;
        } catch (Exception e) {
            return 0L;
        }
    }
}
