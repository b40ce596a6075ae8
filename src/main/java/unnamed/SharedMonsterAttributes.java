/*
 * Declares five shared attributes, each with a name, a default and a min/max range. For example,
 * movement speed defaults to about 0.7 with no upper bound, and knockback resistance is confined
 * to 0..1. Only maxHealth and movementSpeed call setShouldWatch, and attackDamage alone has no
 * description.
 */
package unnamed;

/**
 * The attributes every living entity may have.
 */
public class SharedMonsterAttributes {
    public static final AttributeRangedValue maxHealth = new AttributeRangedValue("generic.maxHealth", 20.0D, 0.0D, Double.MAX_VALUE).setDescription("Max Health").setShouldWatch(true);
    public static final AttributeRangedValue followRange = new AttributeRangedValue("generic.followRange", 32.0D, 0.0D, 2048.0D).setDescription("Follow Range");
    public static final AttributeRangedValue knockbackResistance = new AttributeRangedValue("generic.knockbackResistance", 0.0D, 0.0D, 1.0D).setDescription("Knockback Resistance");
    public static final AttributeRangedValue movementSpeed = new AttributeRangedValue("generic.movementSpeed", 0.699999988079071D, 0.0D, Double.MAX_VALUE).setDescription("Movement Speed").setShouldWatch(true);
    public static final AttributeRangedValue attackDamage = new AttributeRangedValue("generic.attackDamage", 2.0D, 0.0D, Double.MAX_VALUE);
}
