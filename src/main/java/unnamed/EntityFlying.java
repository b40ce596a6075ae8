package unnamed;

/**
 * A mob that flies: it takes no fall damage and moves through the air with drag instead of
 * walking.
 */
public abstract class EntityFlying extends EntityLiving {
    public EntityFlying(World world) {
        super(world);
    }

    @Override
    protected void fall(float distance) {
    }

    @Override
    protected void updateFallState(double dy, boolean onGround) {
    }

    @Override
    public void moveEntityWithHeading(float strafe, float forward) {
        if (this.isInWater()) {
            this.moveFlying(strafe, forward, 0.02F);
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            this.motionX *= 0.800000011920929D;
            this.motionY *= 0.800000011920929D;
            this.motionZ *= 0.800000011920929D;
        } else if (this.handleLavaMovement()) {
            this.moveFlying(strafe, forward, 0.02F);
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            this.motionX *= 0.5D;
            this.motionY *= 0.5D;
            this.motionZ *= 0.5D;
        } else {
            float friction = 0.91F;
            if (this.onGround) {
                Block below = this.level.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.boundingBox.minY) - 1,
                        MathHelper.floor(this.posZ));
                friction = below.slipperiness * 0.91F;
            }
            float factor = 0.16277136F / (friction * friction * friction);
            this.moveFlying(strafe, forward, this.onGround ? 0.1F * factor : 0.02F);
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            this.motionX *= friction;
            this.motionY *= friction;
            this.motionZ *= friction;
        }
        this.prevLimbSwingAmount = this.limbSwingAmount;
        double dx = this.posX - this.prevPosX;
        double dz = this.posZ - this.prevPosZ;
        float swing = Math.min(1.0F, (float) Math.sqrt(dx * dx + dz * dz) * 4.0F);
        this.limbSwingAmount += (swing - this.limbSwingAmount) * 0.4F;
        this.limbSwing += this.limbSwingAmount;
    }

    @Override
    public boolean isOnLadder() {
        return false;
    }
}
