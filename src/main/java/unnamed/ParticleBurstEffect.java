/*
 * A thrown entity that, on server-side impact, plays an effect, drops experience orbs and removes
 * itself.
 */
package unnamed;

public class ParticleBurstEffect extends ThrowableEntity {

    public ParticleBurstEffect(World level) {
        super(level);
    }

    public ParticleBurstEffect(World level, EntityLivingBase entity) {
        super(level, entity);
    }

    public ParticleBurstEffect(World level, double xPos, double yPos, double zPos) {
        super(level, xPos, yPos, zPos);
    }

    @Override
    protected float getGravity() {
        // Works out to 0.07.
        return 2.24F * 0.03125F;
    }

    @Override
    protected float getVelocity() {
        // Works out to about 0.7.
        return 0.36881718F * 1.8979592F;
    }

    @Override
    protected float getInaccuracy() {
        return -20;
    }

    @Override
    protected void onImpact(HitResult hitResult) {
        if (!level.isRemote) {
            level.playEffect(2002,
                (int) Math.round(posX),
                (int) Math.round(posY),
                (int) Math.round(posZ), 0);
            
            // Each nextInt(5) gives 0 to 4, so the total ranges from 3 to 11.
            int i = 3 + level.random.nextInt(5) + level.random.nextInt(5);
            
            // Split the total value across several orbs
            while (i > 0) {
                // Each pass spawns one orb worth getSplitValue(i) and subtracts that from the
                // remaining total, so one total can end up spread over several orbs.
                int step = ExperienceOrb
                    .getSplitValue(i);
                i -= step;
                level.spawnEntity(new ExperienceOrb(level,
                    posX, posY, posZ, step));
            }

            setDead();
        }
    }
}
