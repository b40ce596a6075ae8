/*
 * Exposes looping, reversed, paused, finished and active flags, a position and a byte buffer, plus
 * copying state from another instance.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface Writable {
    boolean isLooping();

    boolean isReversed();

    boolean isPaused();

    boolean isFinished();

    boolean isActive();

    BlockPos2 getPosition();

    ByteBuffer getBuffer();

    void copyFrom(Writable other);
}
