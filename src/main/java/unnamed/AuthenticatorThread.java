package unnamed;

import com.mojang.authlib.GameProfile;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Asks the session service whether the logging-in player joined this server. A verified player
 * is accepted; on the integrated server an unverified one is let in under the offline profile;
 * anyone else is disconnected.
 */
class AuthenticatorThread extends Thread {
    private static final Logger logger = LogManager.getLogger();
    final LoginHandler handler;

    AuthenticatorThread(LoginHandler handler, String name) {
        super(name);
        this.handler = handler;
    }

    public void run() {
        GameProfile profile = handler.gameProfile;
        try {
            // Only the name is sent, with a null id; the verified profile that comes back carries
            // the id the service knows.
            GameProfile verified = handler.server.getSessionService().hasJoinedServer(new GameProfile(null, profile.getName()), handler.serverId);
            if (verified != null) {
                logger.info("UUID of player " + verified.getName() + " is " + verified.getId());
                // The profile is replaced before the state is set to READY_TO_ACCEPT.
                handler.gameProfile = verified;
                handler.state = LoginState.READY_TO_ACCEPT;
            } else if (handler.server.isSinglePlayer()) {
                logger.warn("Failed to verify username but will let them in anyway!");
                handler.gameProfile = handler.createOfflineProfile(profile);
                handler.state = LoginState.READY_TO_ACCEPT;
            } else {
                handler.disconnect("Failed to verify username!");
                logger.error("Username '" + profile.getName() + "' tried to join with an invalid session");
            }
        } catch (Exception exception) {
            handler.disconnect("Authentication servers are down. Please try again later, sorry!");
            logger.error("Couldn't verify username because servers are unavailable");
        }
    }
}
