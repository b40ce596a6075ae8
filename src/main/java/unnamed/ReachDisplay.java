package unnamed;

/**
 * What the reach display shows: the distance of the player's last attack and when it happened.
 */
public class ReachDisplay
{
    /** Distance from the eyes to the point hit, in blocks. */
    public static double lastRange;
    /** System time of the last attack, in milliseconds. */
    public static long lastAttackTime;
}
