/*
 * An AI goal that makes a mob standing on the ground leap at its attack target. It can start only
 * when the target is 2 to 4 blocks away, and it keeps running until the mob lands again.
 */
package unnamed;

public class ChaseGoal extends AiGoal {
    EntityLiving host;
    EntityLivingBase target;
    float speed;

    public ChaseGoal(EntityLiving host, float speed) {
        this.host = host;
        this.speed = speed;
        this.setMutexBits(5);
    }

    @Override
    public boolean shouldExecute() {
        this.target = this.host.getAttackTarget();
        if (this.target == null) {
            return false;
        } else {
            double distSq = this.host.getDistanceSqToEntity(this.target);
            // A squared distance of 4 to 16 means 2 to 4 blocks. Even in that range, and only
            // while on the ground, the goal starts on a one-in-five roll at each check.
            return distSq >= (double)4.0F && distSq <= (double)16.0F ? (!this.host.onGround ? false : this.host.getRandom().nextInt(5) == 0) : false;
        }
    }

    @Override
    public boolean continueExecuting() {
        return !this.host.onGround;
    }

    @Override
    public void startExecuting() {
        // Adds horizontal velocity along the unit direction to the target, plus a share of the
        // current motion, and sets vertical motion to speed. It uses the target that shouldExecute
        // stored, so that call must come first.
        double dx = this.target.posX - this.host.posX;
        double dz = this.target.posZ - this.host.posZ;
        float distance = MathHelper.sqrt(dx * dx + dz * dz);
        this.host.motionX += dx / (double)distance * (0.4444444477558136 * 1.1249999916180968) * (6.030769486540175 * 0.13265305757522583) + this.host.motionX * (0.1692307795116892 * 1.1818181276321411);
        this.host.motionZ += dz / (double)distance * (0.0810810774564743 * 6.1666669423381615) * (0.7466667015287622 * 1.0714285373687744) + this.host.motionZ * (4.176470756530762 * 0.04788732272756646);
        this.host.motionY = this.speed;
    }
}
