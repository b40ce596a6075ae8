package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

import org.lwjgl.input.Keyboard;

/**
 * The add-on's voice chat: a connection to the voice server (address in the "addon.voice" system
 * property, loopback by default) over which the members of the voice group and their audio
 * arrive. Received audio goes through the queue to the ThreadSoundQueue thread, which opens one
 * playback stream per speaker, feeds it and closes it at the speaker's end marker. While talking,
 * the microphone is sent to the server.
 *
 * Frames (both ways, big-endian): 0 = member joined (uuid as two longs, name as UTF), 1 = member
 * left (uuid), 2 = audio (uuid, int length, bytes; length -1 ends the speaker's stream). The client
 * starts by sending a 0 frame for itself.
 */
public class VoiceChatManager {
    /**
     * 16 kHz, 16-bit, mono, signed, big-endian: 32000 bytes per second, in the same byte order as
     * the frames.
     */
    public static final AudioFormat FORMAT = new AudioFormat(16000.0F, 16, 1, true, true);
    /**
     * Shared between the connection's reader thread, which adds, and the playback thread, which
     * takes.
     */
    public final Queue<Datalet> queue = new ConcurrentLinkedQueue<>();
    public boolean pushToTalk = true;
    public int pushToTalkKey = Keyboard.KEY_V;
    private final ThreadSoundQueue consumer = new ThreadSoundQueue(this);
    /**
     * Ids of speakers whose playback stream is open; newDatalet tests this set.
     */
    private final Set<Integer> streams = ConcurrentHashMap.newKeySet();
    private final Map<Integer, SourceDataLine> lines = new ConcurrentHashMap<>();
    private final Map<Integer, UUID> streamSpeakers = new ConcurrentHashMap<>();
    /**
     * Gives each speaker a small integer id that the datalets carry instead of the uuid.
     */
    private final Map<UUID, Integer> speakerIds = new ConcurrentHashMap<>();
    private final SessionGroup group = new SessionGroup(UUID.randomUUID(), "voice");
    private final UuidNamePair self;
    private boolean enabled = true;
    /**
     * Volatile because the capture thread reads it while the game thread sets it.
     */
    private volatile boolean talking;
    private Socket connection;
    private DataOutputStream out;

    public VoiceChatManager(UuidNamePair self) {
        this.self = self;
        Thread thread = new Thread(this.consumer, "Voice playback");
        // Daemon, so the playback thread does not keep the program running.
        thread.setDaemon(true);
        thread.start();
    }

    public UuidNamePair getSelf() {
        return this.self;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The connection to the voice server; null while not connected. */
    public Socket getConnection() {
        return this.connection;
    }

    public UuidNamePair getPlayerByUuid(UUID uuid) {
        // A copy: the reader thread changes the members while the game thread looks.
        for (UuidNamePair member : new java.util.ArrayList<>(this.group.getMembers())) {
            if (member.getUuid().equals(uuid)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Hands a received piece of audio to the playback thread (which waits on itself while the
     * queue is empty).
     */
    public void receive(UUID speaker, byte[] data) {
        // Ids start at 1: the first speaker heard gets 1, the second 2, and a speaker keeps its id
        // for later streams.
        Integer id = this.speakerIds.computeIfAbsent(speaker, uuid -> this.speakerIds.size() + 1);
        this.streamSpeakers.put(id, speaker);
        // Data is null for the speaker's end marker (a -1 length).
        this.queue.add(new Datalet(id, data));
        // notifyAll needs the consumer's monitor, or it throws IllegalMonitorStateException.
        synchronized (this.consumer) {
            this.consumer.notifyAll();
        }
    }

    /** True when no stream is open for the datalet's speaker yet. */
    public boolean newDatalet(Datalet datalet) {
        return !this.streams.contains(datalet.id);
    }

    public void createStream(Datalet datalet) {
        try {
            SourceDataLine line = AudioSystem.getSourceDataLine(FORMAT);
            line.open(FORMAT);
            line.start();
            this.lines.put(datalet.id, line);
        } catch (Exception | LinkageError e) {
            // No audio output here (a machine without a sound device): the stream is still
            // followed, without a line to play it on.
        }
        // The stream is marked open even without a line, so the speaker's later pieces go to
        // giveStream.
        this.streams.add(datalet.id);
        UUID speaker = this.streamSpeakers.get(datalet.id);
        UuidNamePair member = speaker == null ? null : this.getPlayerByUuid(speaker);
        if (member != null && ClientRefs.cb != null && ClientRefs.cb.getVoiceChatOverlay() != null) {
            ClientRefs.cb.getVoiceChatOverlay().drawSpeakerUuid(member.getUuid());
        }
        // The piece that opened the stream is played as well.
        this.giveStream(datalet);
    }

    public void giveStream(Datalet datalet) {
        SourceDataLine line = this.lines.get(datalet.id);
        if (line != null) {
            // SourceDataLine.write blocks until the line has taken all the bytes, which holds up
            // the playback thread meanwhile.
            line.write(datalet.data, 0, datalet.data.length);
        }
        UUID speaker = this.streamSpeakers.get(datalet.id);
        if (speaker != null && ClientRefs.cb != null && ClientRefs.cb.getVoiceChatOverlay() != null) {
            ClientRefs.cb.getVoiceChatOverlay().drawSpeakerUuid(speaker);
        }
    }

    public void giveEnd(int id) {
        this.streams.remove(id);
        SourceDataLine line = this.lines.remove(id);
        if (line != null) {
            // drain lets the buffered audio finish before close discards it.
            line.drain();
            line.close();
        }
    }

    public void connect(String host, int port) throws IOException {
        Socket socket = new Socket(host, port);
        this.out = new DataOutputStream(socket.getOutputStream());
        // Every write to out locks it, so the capture thread's audio frames never interleave with
        // this one.
        synchronized (this.out) {
            this.out.writeByte(0);
            this.writeUuid(this.self.getUuid());
            this.out.writeUTF(this.self.getName());
            this.out.flush();
        }
        // The connection is published only after the join frame is sent.
        this.connection = socket;
        // The reader starts after the join frame, so the server sees the client before answering
        // it.
        Thread reader = new Thread(() -> this.read(socket), "Voice connection");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket socket) {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                // Every frame begins with the type and then the uuid, so the uuid is read before
                // dispatching. readByte is signed.
                int type = in.readByte();
                UUID uuid = new UUID(in.readLong(), in.readLong());
                if (type == 0) {
                    this.group.addMember(uuid, in.readUTF());
                } else if (type == 1) {
                    this.group.removeMember(uuid);
                } else if (type == 2) {
                    int length = in.readInt();
                    byte[] data = null;
                    // A -1 length carries no bytes and becomes null data, the speaker's end
                    // marker.
                    if (length >= 0) {
                        data = new byte[length];
                        in.readFully(data);
                    }
                    this.receive(uuid, data);
                } else {
                    // Frames carry no overall length, so an unknown type cannot be skipped and
                    // ends the connection.
                    throw new IOException("Unknown voice frame " + type);
                }
            }
        } catch (IOException e) {
            // Any I/O error, end of stream included, marks the manager disconnected. Closing the
            // socket's input stream closes the socket.
            this.connection = null;
        }
    }

    private void writeUuid(UUID uuid) throws IOException {
        this.out.writeLong(uuid.getMostSignificantBits());
        this.out.writeLong(uuid.getLeastSignificantBits());
    }

    /** Sends one piece of the local player's voice; null data ends the stream. */
    private void send(byte[] data) throws IOException {
        // Audio sent while not connected is dropped.
        if (this.out == null) {
            return;
        }
        synchronized (this.out) {
            this.out.writeByte(2);
            this.writeUuid(this.self.getUuid());
            this.out.writeInt(data == null ? -1 : data.length);
            if (data != null) {
                this.out.write(data);
            }
            this.out.flush();
        }
    }

    /**
     * Starts or stops sending the microphone. A machine without a microphone sends nothing.
     */
    public void setTalking(boolean talking) {
        // A repeated call with the same value does nothing, so each start makes only one capture
        // thread.
        if (this.talking == talking) {
            return;
        }
        this.talking = talking;
        if (talking) {
            Thread capture = new Thread(this::capture, "Voice capture");
            capture.setDaemon(true);
            capture.start();
        }
    }

    private void capture() {
        try {
            TargetDataLine microphone = AudioSystem.getTargetDataLine(FORMAT);
            microphone.open(FORMAT);
            microphone.start();
            // 640 bytes is 320 samples, 20 ms of audio in FORMAT.
            byte[] buffer = new byte[640];
            try {
                while (this.talking) {
                    int read = microphone.read(buffer, 0, buffer.length);
                    // read may return fewer bytes than the buffer holds, so only those are sent.
                    byte[] piece = new byte[read];
                    System.arraycopy(buffer, 0, piece, 0, read);
                    this.send(piece);
                }
                // The end marker is sent once talking stops, so listeners close their stream for
                // this speaker.
                this.send(null);
            } finally {
                microphone.close();
            }
        } catch (Exception | LinkageError e) {
            // Resetting talking lets a later setTalking(true) start a new capture thread.
            this.talking = false;
        }
    }
}
