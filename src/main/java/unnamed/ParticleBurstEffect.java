package unnamed;

public class ParticleBurstEffect extends ThrowableEntity {

    public ParticleBurstEffect(GameWorld worldObj) {
        super(worldObj);
    }

    public ParticleBurstEffect(GameWorld worldObj, LivingEntity entity) {
        super(worldObj, entity);
    }

    public ParticleBurstEffect(GameWorld worldObj, double xPos, double yPos, double zPos) {
        super(worldObj, xPos, yPos, zPos);
    }

    @Override
    protected float getGravity() {
        // 2.24 * 0.03125 = 0.07 per tick.
        return 2.24F * 0.03125F;
    }

    @Override
    protected float getVelocity() {
        // About 0.7 (0.36881718 * 1.8979592).
        return 0.36881718F * 1.8979592F;
    }

    @Override
    protected float getInaccuracy() {
        return -20;
    }

    @Override
    protected void onImpact(HitResult hitResult) {
        // Orbs are spawned and the entity is killed only on the server side; remote copies do
        // nothing here.
        if (!worldObj.isRemote) {
            worldObj.playEffect(2002,
                (int) Math.round(posX),
                (int) Math.round(posY),
                (int) Math.round(posZ), 0);
            
            // Total experience is 3 to 11.
            int i = 3 + worldObj.rand.nextInt(5) + worldObj.rand.nextInt(5);
            
            // Split the total value across several orbs
            while (i > 0) {
                int step = ExperienceOrb
                    .getSplitValue(i);
                i -= step;
                worldObj.spawnEntity(new ExperienceOrb(worldObj,
                    posX, posY, posZ, step));
            }

            setDead();
        }
    }
}
