package unnamed;

/**
 * One piece of a speaker's voice stream: the stream id and the audio bytes; null data marks the
 * end of the stream.
 */
public class Datalet {
    public final int id;
    public final byte[] data;

    public Datalet(int id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
