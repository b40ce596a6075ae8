package unnamed;

/** Variant names of blocks whose item is a VariantBlock, indexed by item damage. */
public final class VariantNames {
    /** The anvil: whole, then worn down twice. */
    public static final String[] pistonHead = {"intact", "slightlyDamaged", "veryDamaged"};

    /**
     * Constants only; never instantiated.
     */
    private VariantNames() {
    }
}
