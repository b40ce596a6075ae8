package unnamed;

/**
 * A hit dealt directly by an entity (a mob's or player's attack).
 */
public class DeathMessage extends DamageSource {
    protected final Entity2 damageSourceEntity;

    public DeathMessage(String type, Entity2 directEntity) {
        super(type);
        this.damageSourceEntity = directEntity;
    }

    @Override
    public Entity2 getEntity() {
        return this.damageSourceEntity;
    }
}
