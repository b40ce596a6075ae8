package unnamed;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.AudioDevice;
import javazoom.jl.player.FactoryRegistry;
import javazoom.jl.player.Player;

/**
 * Plays one song of the song player at a time on a daemon thread (MP3 through JLayer). While a
 * song plays the song panel shows a pause button (isClickable) that stops it (onClose). The
 * samples are scaled by the song panel's slider (the setting "Music Volume") as they are played.
 */
public class AudioPlayer {
    private static Player player;
    private static PathContext playing;

    /** Stops the song playing, if any, and plays this one. */
    public static synchronized void play(PathContext song) {
        // The current song is closed first, so only one Player is tracked at a time.
        onClose();
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(song.getFile()));
            Player started = new Player(in, atMusicVolume(FactoryRegistry.systemRegistry().createAudioDevice()));
            // The fields are set before the thread starts, so isClickable and getPlaying report
            // the song as soon as play returns.
            player = started;
            playing = song;
            Thread thread = new Thread(() -> {
                try {
                    started.play();
                } catch (JavaLayerException e) {
                    GameContext.logger.warn("Could not play " + song.getFileName() + ": " + e);
                } finally {
                    // finished clears the fields only while they still hold this player. A song
                    // that ends after another has started leaves the newer one in place.
                    finished(started);
                }
            }, "Song player");
            // A daemon thread, so a playing song does not keep the JVM alive at exit.
            thread.setDaemon(true);
            thread.start();
        } catch (IOException | JavaLayerException e) {
            GameContext.logger.warn("Could not play " + song.getFileName() + ": " + e);
        }
    }

    /** The sound card, given each sample times the setting "Music Volume" as it stands then. */
    private static AudioDevice atMusicVolume(AudioDevice out) {
        return new AudioDevice() {
            public void open(Decoder decoder) throws JavaLayerException { out.open(decoder); }
            public boolean isOpen() { return out.isOpen(); }
            public void close() { out.close(); }
            public void flush() { out.flush(); }
            public int getPosition() { return out.getPosition(); }
            public void write(short[] samples, int offset, int length) throws JavaLayerException {
                // The volume is read on every write, so moving the slider changes a song that is
                // already playing. Example: 0.5 turns sample 20000 into 10000.
                float volume = ((Number) GameClient.getSession().getSettings().optionEntry.getValue()).floatValue();
                for (int i = offset; i < offset + length; ++i) {
                    samples[i] = (short) (samples[i] * volume);
                }
                out.write(samples, offset, length);
            }
        };
    }

    private static synchronized void finished(Player done) {
        if (player == done) {
            player = null;
            playing = null;
        }
    }

    /** True while a song plays: the panel then offers to stop it. */
    public static synchronized boolean isClickable() {
        return player != null;
    }

    /** The song playing, or null. */
    public static synchronized PathContext getPlaying() {
        return playing;
    }

    /** Stops the song playing. */
    public static synchronized void onClose() {
        if (player != null) {
            // Closing ends started.play() on the song thread. Its finished call then sees a
            // different or null player and changes nothing.
            player.close();
        }
        player = null;
        playing = null;
    }
}
