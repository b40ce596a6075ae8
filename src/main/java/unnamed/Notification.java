/*
 * Holds one timed notification whose phases are measured from its creation time: a hold period,
 * then visible time until the fade must begin.
 */
package unnamed;

public class Notification {
    final NotificationType type;
    final String name;
    final float size;
    final long timeout, holdTime, fadeTime;
    protected final long startTime = System.currentTimeMillis();
    public Notification(final String name, final NotificationType type, final float size, final long timeout, final long holdTime, final long fadeTime) {
        this.name = name;
        this.size = size;
        this.type = type;
        // A timeout of 0 is replaced by a default of 5000 ms.
        this.timeout = timeout == 0 ? 5_000 : timeout;
        this.holdTime = holdTime;
        this.fadeTime = fadeTime;


    }
    public boolean isHolding() {
        return System.currentTimeMillis() < startTime + holdTime;
    }
    public boolean isExpired() {
        // True once the fade window starts: with a 5000 ms timeout and 500 ms fade, after 4500 ms.
        return  System.currentTimeMillis() > startTime + timeout - fadeTime;
    }
    public NotificationType getType() {
        return type;
    }
    public String getName() {
        return name;
    }
    public float getSize() {
        return size;
    }
    public long getTimeout() {
        return timeout;
    }
    public long getHoldTime() {
        return holdTime;
    }
    public long getFadeTime() {
        return fadeTime;
    }
}
