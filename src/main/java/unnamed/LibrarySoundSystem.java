/*
 * SoundSystem subclass bound to a SoundManager, which the package-private constructor takes and
 * stores while ignoring its second argument.
 */
package unnamed;

import paulscode.sound.SoundSystem;
import paulscode.sound.SoundSystemConfig;
import paulscode.sound.Source;

class LibrarySoundSystem extends SoundSystem {
    private LibrarySoundSystem(SoundManager soundManager) {
        manager = soundManager;
    }

    /**
     * Runs under the shared THREAD_SYNC lock. A source counts as playing when it is paused or
     * preloading too. With no library, an unknown name or an exception, the result is false, and
     * an exception's stack trace is printed first.
     */
    @Override
    public boolean playing(String sourcename) {
        synchronized (SoundSystemConfig.THREAD_SYNC) {
            if (soundLibrary == null) {
                return false;
            }
            try {
                Source source = (Source) soundLibrary.getSources().get(sourcename);
                if (source == null) {
                    return false;
                } else {
                    return source.playing() || source.paused() || source.preLoad;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    final SoundManager manager;

    LibrarySoundSystem(SoundManager manager, Object object) {
        this(manager);
    }
}
