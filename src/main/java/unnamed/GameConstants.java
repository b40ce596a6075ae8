package unnamed;

public class GameConstants {
    /**
     * These fields are public and not final, so any code can reassign them.
     */
    public static int MAX_RETRIES = 5;
    public static int TIMEOUT_SECONDS = 20;
    public static String VERSION = "1.7.10";
}
