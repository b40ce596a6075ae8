package unnamed;

/** What a ray trace hit: nothing, a block or an entity. */
public enum HitType {
    /**
     * HitResult's constructors set BLOCK or ENTITY.
     */
    MISS, BLOCK, ENTITY
}
