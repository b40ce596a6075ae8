package unnamed;

/**
 * Marks mobs that keep to themselves: they never despawn and never take players as targets.
 */
public interface MobBehavior {
}
