package unnamed;

/**
 * The kind of creature, for weapons that hurt some kinds more.
 */
public enum CreatureAttribute {
    UNDEFINED,
    UNDEAD,
    ARTHROPOD
}
