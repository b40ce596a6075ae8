package unnamed;

import com.mojang.authlib.GameProfile;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The client's listener in the LOGIN state: answers the server's encryption request (switching
 * encryption on once the answer is sent), and on login success moves the connection to PLAY.
 */
public class KeyOwner implements PacketListener
{
    private static final Logger LOGGER = LogManager.getLogger();
    /** The connection; SecretKeyListener switches its encryption on. */
    final PacketHandler2 keyHolder;
    private final GameContext mc;
    private final Screen previousScreen;
    private GameProfile profile;

    public KeyOwner(PacketHandler2 connection, GameContext mc, Screen previousScreen)
    {
        this.keyHolder = connection;
        this.mc = mc;
        this.previousScreen = previousScreen;
    }

    /**
     * Answers with a new session key, the server's public key and its verify token; the connection
     * starts encrypting only after this answer is sent.
     */
    public void handle(EncryptionRequestPacket packet)
    {
        SecretKey secretKey;

        try
        {
            // A fresh 128-bit AES key is made for each request.
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            secretKey = generator.generateKey();
        }
        catch (NoSuchAlgorithmException e)
        {
            // Every Java platform must provide an AES key generator, so reaching this means a
            // broken runtime.
            throw new IllegalStateException(e);
        }

        // The answer still goes out in the clear; encryption starts once it has been sent.
        this.keyHolder.sendPacket(new EncryptionResponsePacket(secretKey, packet.getPublicKey(), packet.getVerifyToken()), new SecretKeyListener(this, secretKey));
    }

    public void handle(PlayerProfilePacket packet)
    {
        this.profile = packet.getProfile();
        // The state becomes PLAY before the PLAY handler is installed, so the packets it gets are
        // already read as PLAY packets.
        this.keyHolder.setConnectionState(ConnectionState.PLAY);
        // The new handler takes over this connection together with the profile the server sent.
        this.keyHolder.setNetHandler(new NetworkConnection(this.mc, this.previousScreen, this.keyHolder, this.profile));
    }

    public void handle(DisconnectPacket packet)
    {
        // The channel is closed with the reason the server gave.
        this.keyHolder.closeChannel(packet.getReason());
    }

    @Override
    public void switchState(ConnectionState oldState, ConnectionState newState)
    {
        LOGGER.debug("Switching protocol from " + oldState + " to " + newState);
    }

    @Override
    public void onDisconnect(Component reason)
    {
        LOGGER.info("Disconnected while logging in: " + reason.getUnformattedText());
    }
}
