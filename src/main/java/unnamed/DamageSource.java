package unnamed;

/**
 * What caused a hit: a named kind (used for the death message key) with its flags, and for hits
 * by an entity the entity (see DeathMessage and DeathMessageDamage).
 */
public class DamageSource {
    public static final DamageSource IN_FIRE = new DamageSource("inFire").setFireDamage();
    public static final DamageSource ON_FIRE = new DamageSource("onFire").setDamageBypassesArmor().setFireDamage();
    public static final DamageSource lava = new DamageSource("lava").setFireDamage();
    public static final DamageSource IN_WALL = new DamageSource("inWall").setDamageBypassesArmor();
    public static final DamageSource drown = new DamageSource("drown").setDamageBypassesArmor();
    public static final DamageSource cactus = new DamageSource("cactus");
    public static final DamageSource starve = new DamageSource("starve").setDamageBypassesArmor();
    public static final DamageSource fall = new DamageSource("fall").setDamageBypassesArmor();
    public static final DamageSource outOfWorld = new DamageSource("outOfWorld").setDamageBypassesArmor();
    public static final DamageSource generic = new DamageSource("generic").setDamageBypassesArmor();
    public static final DamageSource wither = new DamageSource("wither").setDamageBypassesArmor();
    public static final DamageSource magic = new DamageSource("magic").setDamageBypassesArmor().setMagicDamage();

    public final String damageType;
    private boolean unblockable;
    private boolean fireDamage;
    private boolean explosion;
    private boolean magicDamage;
    private boolean projectile;

    protected DamageSource(String damageType) {
        this.damageType = damageType;
    }

    public static DamageSource causeMobDamage(EntityLivingBase mob) {
        return new DeathMessage("mob", mob);
    }

    public static DamageSource causePlayerDamage(PlayerMP player) {
        return new DeathMessage("player", player);
    }

    /**
     * A thrown projectile hit; the thrower (or the projectile itself) is the one to blame.
     */
    public static DamageSource thrown(Entity2 projectile, Entity2 thrower) {
        return new DeathMessageDamage("thrown", projectile, thrower).setProjectile();
    }

    /** Same as causeMobDamage. */
    public static DamageSource fromMob(EntityLivingBase mob) {
        return causeMobDamage(mob);
    }

    /** A fireball hit; its shooter (or the fireball itself) is the one to blame. */
    public static DamageSource causeFireballDamage(Entity2 fireball, Entity2 shooter) {
        return shooter == null ? new DeathMessageDamage("onFire", fireball, fireball).setFireDamage().setProjectile()
                : new DeathMessageDamage("fireball", fireball, shooter).setFireDamage().setProjectile();
    }

    public static DamageSource setExplosionSource(Explosion explosion) {
        EntityLivingBase placedBy = explosion.getExplosivePlacedBy();
        return placedBy == null ? new DamageSource("explosion").setExplosion() : new DeathMessage("explosion", placedBy).setExplosion();
    }

    protected DamageSource setDamageBypassesArmor() {
        this.unblockable = true;
        return this;
    }

    protected DamageSource setFireDamage() {
        this.fireDamage = true;
        return this;
    }

    public DamageSource setExplosion() {
        this.explosion = true;
        return this;
    }

    public DamageSource setMagicDamage() {
        this.magicDamage = true;
        return this;
    }

    public DamageSource setProjectile() {
        this.projectile = true;
        return this;
    }

    public boolean isUnblockable() {
        return this.unblockable;
    }

    public boolean isFireDamage() {
        return this.fireDamage;
    }

    public boolean isExplosion() {
        return this.explosion;
    }

    public boolean isMagicDamage() {
        return this.magicDamage;
    }

    public boolean isProjectile() {
        return this.projectile;
    }

    public String getDamageType() {
        return this.damageType;
    }

    /**
     * The entity to blame for the hit (the thrower for projectiles); null for plain causes.
     */
    public Entity2 getEntity() {
        return null;
    }

    /**
     * The entity that touched the victim (the projectile itself for projectiles).
     */
    public Entity2 getSourceOfDamage() {
        return this.getEntity();
    }
}
