package unnamed;

/** An entity attribute as modifiers and tooltips name it. */
public interface IAttribute {
    /** The attribute's name, such as "generic.movementSpeed". */
    String getAttributeName();
}
