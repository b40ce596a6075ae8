/*
 * Contract pairing a World result with a boolean attempt taking a player, damage source and float.
 */
package unnamed;

public interface ActionHandler {

    World getResult();
    boolean tryUse(PlayerMP source, DamageSource damageSource, float origin);

}
