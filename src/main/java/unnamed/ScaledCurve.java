/*
 * Defines a fixed set of effect kinds as static instances, each storing itself by id in a shared
 * 32-slot table as it is built. Behaviour is chosen by comparing against those constants:
 * performEffect and affectEntity decide what one application does, and isReady decides on which
 * ticks it happens. The setName and addModifier chains must call setName first, because
 * addModifier copies the current name into the modifier. visitBranch puts each stored modifier,
 * scaled by the amplifier, on the entity's attributes, visitJump takes them off, and
 * getDurationString formats the remaining ticks.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A potion effect kind (speed, poison, regeneration...): its id, whether it is harmful, its
 * colour, what it does each time it is ready, and the attribute modifiers it puts on the entity
 * while active (scaled by the amplifier).
 */
public class ScaledCurve {
    /**
     * Lookup by id; the constructor fills it, so ids must lie in 0..31, a repeated id overwrites
     * the earlier kind, and unused slots stay null.
     */
    public static final ScaledCurve[] potionTypes = new ScaledCurve[32];
    /**
     * setName comes before addModifier because the modifier takes its name from getName at that
     * moment; in the other order it would carry the initial empty name.
     */
    public static final ScaledCurve moveSpeed = new ScaledCurve(1, false, 8171462).setName("potion.moveSpeed")
            .addModifier(SharedMonsterAttributes.movementSpeed, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2D, 2);
    public static final ScaledCurve slowness = new ScaledCurve(2, true, 5926017).setName("potion.moveSlowdown")
            .addModifier(SharedMonsterAttributes.movementSpeed, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15D, 2);
    public static final ScaledCurve digSpeed = new ScaledCurve(3, false, 14270531).setName("potion.digSpeed");
    public static final ScaledCurve digSlowdown = new ScaledCurve(4, true, 4866583).setName("potion.digSlowDown");
    public static final ScaledCurve damageBoost = new SpeedCurve(5, false, 9643043).setName("potion.damageBoost")
            .addModifier(SharedMonsterAttributes.attackDamage, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0D, 2);
    public static final ScaledCurve heal = new ScaledCurve(6, false, 16262179).setName("potion.heal");
    public static final ScaledCurve harm = new ScaledCurve(7, true, 4393481).setName("potion.harm");
    public static final ScaledCurve jumpBoost = new ScaledCurve(8, false, 7889559).setName("potion.jump");
    public static final ScaledCurve nausea = new ScaledCurve(9, true, 5578058).setName("potion.confusion");
    public static final ScaledCurve regeneration = new ScaledCurve(10, false, 13458603).setName("potion.regeneration");
    public static final ScaledCurve resistance = new ScaledCurve(11, false, 10044730).setName("potion.resistance");
    public static final ScaledCurve fireResistance = new ScaledCurve(12, false, 14981690).setName("potion.fireResistance");
    public static final ScaledCurve waterBreathing = new ScaledCurve(13, false, 3035801).setName("potion.waterBreathing");
    public static final ScaledCurve invisibility = new ScaledCurve(14, false, 8356754).setName("potion.invisibility");
    public static final ScaledCurve blindness = new ScaledCurve(15, true, 2039587).setName("potion.blindness");
    public static final ScaledCurve nightVision = new ScaledCurve(16, false, 2039713).setName("potion.nightVision");
    public static final ScaledCurve hunger = new ScaledCurve(17, true, 5797459).setName("potion.hunger");
    public static final ScaledCurve weakness = new SpeedCurve(18, true, 4738376).setName("potion.weakness")
            .addModifier(SharedMonsterAttributes.attackDamage, "22653B89-116E-49DC-9B6B-9971489B5BE5", 2.0D, 0);
    public static final ScaledCurve poison = new ScaledCurve(19, true, 5149489).setName("potion.poison");
    public static final ScaledCurve wither = new ScaledCurve(20, true, 3484199).setName("potion.wither");
    public static final ScaledCurve healthBoost = new ClampingSlot(21, false, 16284963).setName("potion.healthBoost")
            .addModifier(SharedMonsterAttributes.maxHealth, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0D, 0);
    public static final ScaledCurve absorption = new StackAdjustingVisitor(22, false, 2445989).setName("potion.absorption");
    public static final ScaledCurve saturation = new ScaledCurve(23, false, 16262179).setName("potion.saturation");

    public final int id;
    private final boolean isBadEffect;
    private final int liquidColor;
    /**
     * Holds one modifier per attribute: a second addModifier for the same attribute replaces the
     * first, and iteration order is unspecified.
     */
    private final Map<AttributeRangedValue, AttributeModifier> attributeModifiers = new HashMap<AttributeRangedValue, AttributeModifier>();
    private String name = "";

    protected ScaledCurve(int id, boolean isBadEffect, int liquidColor) {
        this.id = id;
        this.isBadEffect = isBadEffect;
        this.liquidColor = liquidColor;
        // Registers the instance before construction ends; an id of 32 or more, or a negative one,
        // throws ArrayIndexOutOfBoundsException.
        potionTypes[id] = this;
    }

    public int getId() {
        return this.id;
    }

    public ScaledCurve setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public boolean isBadEffect() {
        return this.isBadEffect;
    }

    public int getLiquidColor() {
        return this.liquidColor;
    }

    /**
     * Healing and harming act at once; the others last.
     */
    public boolean isInstant() {
        return this == heal || this == harm;
    }

    /**
     * Does the effect once: regeneration heals, poison and wither hurt, hunger tires, healing and
     * harming act by amplifier (the other way round on the undead).
     */
    public void performEffect(EntityLivingBase entity, int amplifier) {
        if (this == regeneration) {
            if (entity.getHealth() < entity.getMaxHealth()) {
                entity.heal(1.0F);
            }
        } else if (this == poison) {
            // Poison never takes the last point: at health 1 or below it does nothing.
            if (entity.getHealth() > 1.0F) {
                entity.attackEntityFrom(DamageSource.magic, 1.0F);
            }
        } else if (this == wither) {
            entity.attackEntityFrom(DamageSource.wither, 1.0F);
        } else if (this == hunger && entity instanceof PlayerMP) {
            ((PlayerMP) entity).addExhaustion(0.025F * (amplifier + 1));
        } else if (this == heal && entity.getMobType() != MobType.UNDEAD
                || this == harm && entity.getMobType() == MobType.UNDEAD) {
            // Heals 4 at amplifier 0 and 8 at amplifier 1; at amplifier 29, 4 << 29 overflows to
            // Integer.MIN_VALUE and Math.max turns it into 0.
            entity.heal(Math.max(4 << amplifier, 0));
        } else if (this == harm || this == heal) {
            // Reached only for healing on the undead or harming on the rest, since the branch
            // above took the other pairings; amplifier 1 deals 12.
            entity.attackEntityFrom(DamageSource.magic, 6 << amplifier);
        }
    }

    /**
     * Healing or harming from a splash: as performEffect, the amount scaled by strength (1 on the
     * entity hit, less the farther it stood).
     */
    public void affectEntity(EntityLivingBase entity, int amplifier, double strength) {
        if (this == heal && entity.getMobType() != MobType.UNDEAD || this == harm && entity.getMobType() == MobType.UNDEAD) {
            // Adding 0.5 before the int cast rounds non-negative amounts half up, for example
            // strength 0.5 at amplifier 0 gives 0.5 times 4 plus 0.5, which is 2.5, so 2 is
            // healed.
            entity.heal((float) (int) (strength * (double) (4 << amplifier) + 0.5D));
        } else {
            // For harming at strength 0.75 and amplifier 1, this is 0.75 times 12 plus 0.5, which
            // is 9.5, so 9 damage.
            entity.attackEntityFrom(DamageSource.magic, (float) (int) (strength * (double) (6 << amplifier) + 0.5D));
        }
    }

    /**
     * Whether the lasting effect acts on this tick: regeneration every 50 ticks (halved per
     * level), poison every 25, wither every 40, hunger every tick.
     */
    public boolean isReady(int duration, int amplifier) {
        int interval;
        if (this == regeneration) {
            interval = 50;
        } else if (this == poison) {
            interval = 25;
        } else if (this == wither) {
            interval = 40;
        } else {
            // Kinds other than the four listed are never ready; hunger is ready on every tick
            // regardless of amplifier.
            return this == hunger;
        }
        // Each level halves the interval by shifting, so regeneration at amplifier 1 acts every 25
        // ticks and at amplifier 2 every 12; at amplifier 6, 50 >> 6 is 0, and the test then
        // answers true every tick instead of dividing by zero.
        int every = interval >> amplifier;
        return every > 0 ? duration % every == 0 : true;
    }

    public ScaledCurve addModifier(AttributeRangedValue attribute, String uuid, double amount, int operation) {
        // UUID.fromString throws IllegalArgumentException on a malformed string, which would fail
        // while the constants are being built.
        this.attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), this.getName(), amount, operation));
        return this;
    }

    public Map<AttributeRangedValue, AttributeModifier> getAttributeModifiers() {
        return this.attributeModifiers;
    }

    /**
     * The modifier's amount at the amplifier (level 1 is amplifier 0).
     */
    public double getModifierAmount(int amplifier, AttributeModifier modifier) {
        // For example moveSpeed at amplifier 1 gives 0.2 times 2, which is 0.4, and slowness gives
        // -0.15 times 2, which is -0.3.
        return modifier.getAmount() * (amplifier + 1);
    }

    /**
     * Takes the effect's modifiers off the entity when it ends.
     */
    public void visitJump(EntityLivingBase entity, NamedRegistry attributes, int amplifier) {
        for (Map.Entry<AttributeRangedValue, AttributeModifier> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = attributes.getByKey(entry.getKey());
            // Attributes the entity does not have are skipped silently.
            if (instance != null) {
                instance.removeModifier(entry.getValue());
            }
        }
    }

    /**
     * Puts the effect's modifiers (scaled by the amplifier) on the entity when it starts.
     */
    public void visitBranch(EntityLivingBase entity, NamedRegistry attributes, int amplifier) {
        for (Map.Entry<AttributeRangedValue, AttributeModifier> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = attributes.getByKey(entry.getKey());
            if (instance != null) {
                AttributeModifier modifier = entry.getValue();
                // The stored template is taken off first, and then a copy is applied. The copy
                // keeps the template's UUID and operation, but its name carries the amplifier and
                // its amount is scaled; the template in the map itself is never applied.
                instance.removeModifier(modifier);
                instance.applyModifier(new AttributeModifier(modifier.getUuid(), this.getName() + " " + amplifier,
                        this.getModifierAmount(amplifier, modifier), modifier.getOperation()));
            }
        }
    }

    /**
     * The time left as m:ss, or "**:**" for endless effects.
     */
    public static String getDurationString(PotionEffect effect) {
        // Durations above 32767 ticks count as endless.
        if (effect.getDuration() > 32767) {
            return "**:**";
        }
        // There are 20 ticks per second, so 1250 ticks make 62 seconds, shown as "1:02". Seconds
        // are padded to two digits and minutes are not, so 32767 ticks show as "27:18".
        int seconds = effect.getDuration() / 20;
        return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
    }
}
