/*
 * The constructor encrypts the secret key's encoded bytes and the verify token with the given
 * public key. read and write move only those two encrypted arrays, each length-prefixed through
 * EncryptionRequestPacket's helpers. The receiver gets the values back with getSecretKey and
 * decryptNonce and the matching private key. handle passes the packet to a LoginListener.
 */
package unnamed;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** The client's shared key and the server's nonce, both encrypted with the server's public key. */
public class EncryptionResponsePacket extends Packet {
    /**
     * Empty until the constructor or read fills them, so write on a no-argument instance sends two
     * zero-length arrays.
     */
    private byte[] secretKeyEncrypted = new byte[0];
    private byte[] verifyTokenEncrypted = new byte[0];

    public EncryptionResponsePacket() {
    }

    public EncryptionResponsePacket(SecretKey secretKey, PublicKey publicKey, byte[] verifyToken) {
        secretKeyEncrypted = cipher(Cipher.ENCRYPT_MODE, publicKey, secretKey.getEncoded());
        verifyTokenEncrypted = cipher(Cipher.ENCRYPT_MODE, publicKey, verifyToken);
    }

    private static byte[] cipher(int mode, Key key, byte[] data) {
        try {
            // The transformation is only the key's algorithm name, so the provider's default mode
            // and padding apply; any failure becomes an IllegalStateException.
            Cipher cipher = Cipher.getInstance(key.getAlgorithm());
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception exception) {
            throw new IllegalStateException("Cipher data failed", exception);
        }
    }

    public void read(PacketBuffer buf) {
        secretKeyEncrypted = EncryptionRequestPacket.readBytes(buf);
        verifyTokenEncrypted = EncryptionRequestPacket.readBytes(buf);
    }

    public void write(PacketBuffer buf) {
        EncryptionRequestPacket.writeBytes(buf, secretKeyEncrypted);
        EncryptionRequestPacket.writeBytes(buf, verifyTokenEncrypted);
    }

    public void handle(PacketListener listener) {
        ((LoginListener) listener).handleKey(this);
    }

    public SecretKey getSecretKey(PrivateKey key) {
        // The decrypted bytes are used directly as the AES key.
        return new SecretKeySpec(cipher(Cipher.DECRYPT_MODE, key, secretKeyEncrypted), "AES");
    }

    public byte[] decryptNonce(PrivateKey key) {
        // A null key returns the token still encrypted, unchanged.
        return key == null ? verifyTokenEncrypted : cipher(Cipher.DECRYPT_MODE, key, verifyTokenEncrypted);
    }
}
