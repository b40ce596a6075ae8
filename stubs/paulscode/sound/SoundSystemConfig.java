/*
 * Stand-in for the outside library paulscode.sound (SoundSystemConfig), which no registry serves.
 * Written from this project's callers only: the shared lock and the attenuation models.
 */
package paulscode.sound;

public class SoundSystemConfig {
    /** Lock held by everyone who reads or changes the sources. */
    public static final Object THREAD_SYNC = new Object();
    public static final int ATTENUATION_NONE = 0;
    public static final int ATTENUATION_ROLLOFF = 1;
    public static final int ATTENUATION_LINEAR = 2;
    private static float defaultRolloff = 0.03F;

    public static float getDefaultRolloff() {
        return defaultRolloff;
    }
}
