/*
 * Classifies mobs as undefined, undead or arthropod for type-based checks.
 */
package unnamed;

public enum MobType
{
    UNDEFINED,  UNDEAD,  ARTHROPOD;
}
