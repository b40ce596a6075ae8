/*
 * Holds one entity's value of an attribute: a base value that starts at the attribute's default,
 * plus modifiers keyed by their UUID in the order they were applied. getAttributeValue recomputes
 * the final value on every call from the current base and modifiers, then clamps it to the
 * attribute's range. Changes made through setBaseValue or the modifier methods therefore show up
 * at the next read, with nothing cached in between.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One entity's value of an attribute: a base value and the modifiers applied on top of it.
 */
public class AttributeInstance {
    private final AttributeRangedValue attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<UUID, AttributeModifier>();
    private double baseValue;

    public AttributeInstance(AttributeRangedValue attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public AttributeRangedValue getAttribute() {
        return this.attribute;
    }

    public double getBaseValue() {
        return this.baseValue;
    }

    public void setBaseValue(double value) {
        this.baseValue = value;
    }

    public AttributeModifier getModifier(UUID id) {
        return this.modifiers.get(id);
    }

    public Collection<AttributeModifier> getModifiers() {
        return this.modifiers.values();
    }

    public void applyModifier(AttributeModifier modifier) {
        // A second modifier with an id already present is rejected rather than replacing the
        // first; remove the old one before applying a changed copy.
        if (this.modifiers.containsKey(modifier.getUuid())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        this.modifiers.put(modifier.getUuid(), modifier);
    }

    public void removeModifier(AttributeModifier modifier) {
        this.modifiers.remove(modifier.getUuid());
    }

    public void removeAllModifiers() {
        this.modifiers.clear();
    }

    /**
     * The base value with all modifiers applied (additions first, then base multiples, then
     * multipliers), clamped to the attribute's range.
     */
    public double getAttributeValue() {
        double value = this.baseValue;
        for (AttributeModifier modifier : this.modifiers.values()) {
            if (modifier.getOperation() == 0) {
                value += modifier.getAmount();
            }
        }
        // Base multiples all scale the post-addition value, not each other: base 10 with an
        // addition of 2 and two base multiples of 0.5 gives 12 + 6 + 6 = 24.
        double result = value;
        for (AttributeModifier modifier : this.modifiers.values()) {
            if (modifier.getOperation() == 1) {
                result += value * modifier.getAmount();
            }
        }
        // Multipliers compound: 24 with two of 0.1 gives 24 * 1.1 * 1.1 = 29.04 before clamping.
        for (AttributeModifier modifier : this.modifiers.values()) {
            if (modifier.getOperation() == 2) {
                result *= 1.0D + modifier.getAmount();
            }
        }
        return this.attribute.clampValue(result);
    }
}
