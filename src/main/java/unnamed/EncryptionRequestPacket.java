/*
 * Carries a server id, a public key and a verify token, which read and write handle in the same
 * order. The id is a string read with a limit of 20. The key and the token are byte arrays, each
 * with a two-byte length prefix written and read by writeBytes and readBytes, which
 * EncryptionResponsePacket also uses. handle casts the listener to KeyOwner and passes it the
 * packet.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/** The server's public key and a nonce the client must send back encrypted with it. */
public class EncryptionRequestPacket extends Packet {
    private String serverId;
    private PublicKey publicKey;
    private byte[] verifyToken;

    public EncryptionRequestPacket() {
    }

    public EncryptionRequestPacket(String serverId, PublicKey publicKey, byte[] verifyToken) {
        this.serverId = serverId;
        this.publicKey = publicKey;
        this.verifyToken = verifyToken;
    }

    public void read(PacketBuffer buf) {
        serverId = buf.readString(20);
        try {
            // The bytes are taken as an X.509 key spec, the form an RSA public key's getEncoded
            // gives in write; any decoding failure becomes an IllegalStateException.
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(readBytes(buf)));
        } catch (Exception exception) {
            throw new IllegalStateException("Bad public key", exception);
        }
        verifyToken = readBytes(buf);
    }

    public void write(PacketBuffer buf) {
        buf.writeString(serverId);
        writeBytes(buf, publicKey.getEncoded());
        writeBytes(buf, verifyToken);
    }

    /**
     * Reads a two-byte length, then exactly that many raw bytes, undoing writeBytes.
     */
    static byte[] readBytes(PacketBuffer buf) {
        byte[] bytes = new byte[buf.readShort()];
        buf.getBuf().readBytes(bytes);
        return bytes;
    }

    static void writeBytes(PacketBuffer buf, byte[] bytes) {
        buf.writeShort(bytes.length);
        buf.getBuf().writeBytes(bytes);
    }

    public void handle(PacketListener listener) {
        ((KeyOwner) listener).handle(this);
    }

    public String getServerId() {
        return serverId;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public byte[] getVerifyToken() {
        return verifyToken;
    }
}
