package unnamed;

/**
 * The attributes of one living entity, looked up by attribute or by name.
 */
public class AttributeMap extends NamedRegistry {
    @Override
    public AttributeInstance createEntry(AttributeRangedValue attribute) {
        return new AttributeInstance(attribute);
    }

    /**
     * Adds the attribute with its default value; an attribute may be registered only once.
     */
    @SuppressWarnings("unchecked")
    public AttributeInstance registerAttribute(AttributeRangedValue attribute) {
        // The key is the unlocalized name, so a separate AttributeRangedValue object with an equal
        // name counts as already registered.
        if (this.entriesByName.containsKey(attribute.getAttributeUnlocalizedName())) {
            throw new IllegalArgumentException("Attribute is already registered!");
        }
        AttributeInstance instance = this.createEntry(attribute);
        // The same instance goes into both maps, so lookups by name and by attribute reach one
        // shared value.
        this.entriesByName.put(attribute.getAttributeUnlocalizedName(), instance);
        this.entriesByClass.put(attribute, instance);
        return instance;
    }

    public AttributeInstance getAttributeInstance(AttributeRangedValue attribute) {
        return this.getByKey(attribute);
    }

    public AttributeInstance getAttributeInstance(String name) {
        return this.getByName(name);
    }
}
