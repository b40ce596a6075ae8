/*
 * Carries packets over a file opened for reading and writing. Connection state, the listener and
 * sendPacket come from IpcConnection. writeBytes writes raw bytes at the file position. readPacket
 * polls until unread bytes lie past that position, then decodes one frame: a little-endian type
 * index, a little-endian payload length, and a JSON payload that readPayload reads in chunks.
 * close sends a CLOSE packet, marks the state closed and only then closes the file.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IpcPipe extends IpcConnection {
    private static final Logger log = LoggerFactory.getLogger(IpcPipe.class);
    private final RandomAccessFile pipe;

    IpcPipe(IpcContext context, HashMap decodeMap, String path) {
        super(context, decodeMap);
        try {
            // Mode rw opens the path for both directions, and a missing path surfaces as an
            // unchecked exception, so the constructor declares none.
            pipe = new RandomAccessFile(path, "rw");
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void writeBytes(byte[] buf) throws IOException {
        pipe.write(buf);
    }

    @Override
    public Packet3 readPacket() throws IOException {
        // Polls every 50 ms while empty and connected; interrupts are ignored, so the wait ends
        // only on data or a state change.
        // In a file shared with the app both sides append their frames: what waits lies past the read position.
        while (pipe.length() <= pipe.getFilePointer() && state == ConnectionStatus.CONNECTED) {
            try { Thread.sleep(50); } catch (InterruptedException e) {}
        }
        if (state == ConnectionStatus.DISCONNECTED) throw new IOException("Disconnected!");
        if (state == ConnectionStatus.CLOSED) return new Packet3(PacketType.CLOSE, null);
        // readInt is big-endian, so reversing gives the little-endian value: bytes 02 00 00 00
        // read as 0x02000000 and become 2.
        int typeIndex = Integer.reverseBytes(pipe.readInt());
        PacketType[] types = PacketType.values();
        if (typeIndex < 0 || typeIndex >= types.length) {
            throw new IOException("Invalid packet type: " + typeIndex);
        }
        PacketType type = types[typeIndex];
        int length = Integer.reverseBytes(pipe.readInt());
        if (length < 0) {
            throw new IOException("Invalid packet length: " + length);
        }
        byte[] buf = readPayload(length);
        Packet3 packet = new Packet3(type, new JSONObject(new String(buf)));
        log.debug(String.format("Received packet: %s", packet.toString()));
        if (listener != null) listener.onPacket(connection, packet);
        return packet;
    }

    private byte[] readPayload(int length) throws IOException {
        // The buffer is capped at 8192 bytes and read may return fewer bytes than asked, so the
        // loop continues until all are read; 20000 bytes takes at least three reads (8192, 8192,
        // 3616), and an early end of file raises EOFException.
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0) {
            int n = pipe.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) throw new EOFException();
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    @Override
    public void close() throws IOException {
        log.debug("Closing IPC pipe...");
        // The CLOSE packet goes out while the file is still open.
        sendPacket(PacketType.CLOSE, new JSONObject(), null);
        state = ConnectionStatus.CLOSED;
        pipe.close();
    }
}
