package unnamed;

/** Thrown when another program has taken over the world folder's session lock. */
public class SessionLockException extends MinecraftException {
    public SessionLockException(String message) {
        // The message goes to MinecraftException unchanged.
        super(message);
    }
}
