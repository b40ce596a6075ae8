package unnamed;

import java.util.UUID;

/**
 * A change to an attribute's value: operation 0 adds the amount to the base, 1 adds base * amount,
 * 2 multiplies the result by 1 + amount.
 */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final int operation;
    private boolean saved = true;

    public AttributeModifier(String name, double amount, int operation) {
        // Each call draws a fresh random id, so two modifiers built from the same arguments are
        // not equal.
        this(UUID.randomUUID(), name, amount, operation);
    }

    /** A modifier under an existing id (a copy with another amount); its name is the id. */
    public AttributeModifier(UUID id, double amount, int operation) {
        // The id must not be null, since its toString supplies the name.
        this(id, id.toString(), amount, operation);
    }

    public AttributeModifier(UUID id, String name, double amount, int operation) {
        // Only operations 0, 1 and 2 exist, and getAttributeValue skips any other value, so others
        // are refused here.
        if (operation < 0 || operation > 2) {
            throw new IllegalArgumentException("Invalid operation " + operation);
        }
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID getUuid() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getOperation() {
        return this.operation;
    }

    public double getAmount() {
        return this.amount;
    }

    public boolean isSaved() {
        return this.saved;
    }

    public AttributeModifier setSaved(boolean saved) {
        this.saved = saved;
        return this;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash use the id alone, as AttributeInstance keys modifiers. Two modifiers
        // with one id but different amounts are equal.
        return other instanceof AttributeModifier && this.id.equals(((AttributeModifier) other).id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
