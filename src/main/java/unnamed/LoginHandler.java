/*
 * Drives one client's login on the server as a small state machine. A hello packet records the
 * profile and either sends an encryption request, when the server uses auth and the channel is not
 * local, or marks the login ready. A valid encryption response turns on encryption and starts an
 * authenticator thread. tick completes ready logins and enforces a timeout, and tryCompleteLogin
 * hands the accepted profile to the player list.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.mojang.authlib.GameProfile;

import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKey;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoginHandler implements LoginListener {
	/**
	 * Shared by all handlers, so each authenticator thread gets a distinct number in its name.
	 */
	private static final AtomicInteger connectionCounter = new AtomicInteger(0);
	private static final Logger logger = LogManager.getLogger();
	private static final Random random = new SecureRandom();
	/**
	 * Four random bytes per connection, sent with the encryption request and later compared with
	 * the client's decrypted reply.
	 */
	private final byte[] nonce = new byte[4];
	final MinecraftServer server;
	public final PacketHandler2 networkManager;
	LoginState state;
	private int loginTicks;
	public GameProfile gameProfile;
	String serverId;
	private SecretKey secretKey;
	
	public LoginHandler(MinecraftServer server, PacketHandler2 networkManager)
	{
		this.state = LoginState.HELLO;
		this.serverId = "";
		this.server = server;
		this.networkManager = networkManager;
		random.nextBytes(nonce);
	}
	
	@Override
	public void tick()
	{
		if(state == LoginState.READY_TO_ACCEPT)
		{
			tryCompleteLogin();
		}
		// The post-increment compares the old count, so the disconnect fires on the 601st tick;
		// later ticks no longer equal 600.
		if(loginTicks++ == 600)
		{
			disconnect("Took too long to log in");
		}
	}
	
	public void disconnect(String reason)
	{
		// Exceptions are logged rather than thrown, so a failed send or close does not propagate
		// out of tick.
		try
		{
			logger.info("Disconnecting " + getConnectionDescription() + ": " + reason);
			TextComponent component = new TextComponent(reason);
			networkManager.sendPacket(new DisconnectPacket(component));
			networkManager.closeChannel(component);
		}
		catch(Exception e)
		{
			logger.error("Error whilst disconnecting player", e);
		}
	}
	
	public void tryCompleteLogin()
	{
		// An incomplete profile is replaced by one with the same name and a UUID derived from that
		// name.
		if(!gameProfile.isComplete())
		{
			gameProfile = createOfflineProfile(gameProfile);
		}
		// A non-null result is the rejection reason; null means the login is allowed.
		String reason = server.getPlayerList().attemptLogin(this.networkManager.getRemoteAddress(), gameProfile);
		if(reason != null)
		{
			disconnect(reason);
		}
		else
		{
			state = LoginState.ACCEPTED;
			networkManager.sendPacket(new PlayerProfilePacket(gameProfile));
			server.getPlayerList().initializeConnectionToPlayer(networkManager, server.getPlayerList().createPlayerForUser(gameProfile));
		}
	}
	
	@Override
	public void onDisconnect(Component reason)
	{
		logger.info(getConnectionDescription() + " lost connection: " + reason.getUnformattedText());
	}
	
	public String getConnectionDescription()
	{
		// Until a hello packet arrives gameProfile is null, so only the remote address is shown.
		return this.gameProfile != null ? gameProfile.toString() + " (" + networkManager.getRemoteAddress().toString() + ")" : String.valueOf(networkManager.getRemoteAddress());
	}
	
	@Override
	public void switchState(ConnectionState oldState, ConnectionState newState)
	{
		Validate.validState(state == LoginState.ACCEPTED || state == LoginState.HELLO, "Unexpected change in protocol");
		Validate.validState(newState == ConnectionState.PLAY || newState == ConnectionState.LOGIN, "Unexpected protocol " + newState);
	}
	
	@Override
	public void handleHello(LoginStartPacket packet)
	{
		Validate.validState(state == LoginState.HELLO, "Unexpected hello packet");
		gameProfile = packet.getProfile();
		if(server.isUsesAuth() && !networkManager.isLocalChannel())
		{
			state = LoginState.KEY;
			networkManager.sendPacket(new EncryptionRequestPacket(serverId, server.getKeyPair().getPublic(), nonce));
		}
		else
		{
			state = LoginState.READY_TO_ACCEPT;
		}
	}
	
	@Override
	public void handleKey(EncryptionResponsePacket packet)
	{
		Validate.validState(state == LoginState.KEY, "Unexpected key packet");
		PrivateKey privateKey = server.getKeyPair().getPrivate();
		// A mismatch means the reply does not hold this connection's nonce; the exception leaves
		// the state at KEY.
		if(!Arrays.equals(nonce, packet.decryptNonce(privateKey)))
		{
			throw new IllegalStateException("Invalid nonce!");
		}
		secretKey = packet.getSecretKey(privateKey);
		// tick acts only on READY_TO_ACCEPT, so nothing completes the login until the state moves
		// on from AUTHENTICATING.
		state = LoginState.AUTHENTICATING;
		networkManager.enableEncryption(secretKey);
		new AuthenticatorThread(this, "User Authenticator #" + connectionCounter.incrementAndGet()).start();
	}
	
	protected GameProfile createOfflineProfile(GameProfile profile)
	{
		// nameUUIDFromBytes gives a version 3 UUID, so the same name always maps to the same UUID.
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(Charsets.UTF_8));
		return new GameProfile(uuid, profile.getName());
	}
}
