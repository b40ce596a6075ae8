package unnamed;

/** A failure of the world's storage that the server reports and carries on from. */
public class MinecraftException extends Exception {
    /**
     * Carries only a message, with no cause.
     */
    public MinecraftException(String message) {
        super(message);
    }
}
