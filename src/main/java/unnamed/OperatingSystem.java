package unnamed;

/**
 * The operating system families the game tells apart (see OperatingSystemDetector).
 */
public enum OperatingSystem {
    LINUX, SOLARIS, WINDOWS, OSX, UNKNOWN
}
