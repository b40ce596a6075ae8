package unnamed;

/**
 * Lets the player riding a pig steer it with a carrot on a stick: the pig turns towards the
 * rider's facing and speeds up slowly to its top speed; a boost (see RepeatFireAction) speeds it up
 * further for a while. Now and then the stick wears down by one.
 */
public class PigTemptGoal extends AiGoal {
    private final PigEntity pig;
    private final float maxSpeed;
    private float currentSpeed;
    private boolean boosted;
    private int boostTime;
    private int maxBoostTime;

    public PigTemptGoal(PigEntity pig, float maxSpeed) {
        this.pig = pig;
        this.maxSpeed = maxSpeed;
        this.setMutexBits(7);
    }

    @Override
    public void startExecuting() {
        // Each new steering run starts from standstill, so the pig speeds up again from zero.
        this.currentSpeed = 0.0F;
    }

    @Override
    public void resetTask() {
        this.boosted = false;
        this.currentSpeed = 0.0F;
    }

    /**
     * Runs while a player rides the living pig and either holds the stick or a boost is running.
     */
    @Override
    public boolean shouldExecute() {
        return this.pig.isEntityAlive() && this.pig.riddenByEntity instanceof PlayerMP && (this.boosted || this.pig.isTempted());
    }

    @Override
    public void updateTask() {
        // shouldExecute has already required a PlayerMP rider, which this cast relies on.
        PlayerMP rider = (PlayerMP) this.pig.riddenByEntity;
        // Turns at most 5 degrees a tick, half the way to the rider's facing.
        float turn = MathHelper.wrapDegrees(rider.rotationYaw - this.pig.rotationYaw) * 0.5F;
        if (turn > 5.0F) {
            turn = 5.0F;
        }
        if (turn < -5.0F) {
            turn = -5.0F;
        }
        this.pig.rotationYaw = MathHelper.wrapDegrees(this.pig.rotationYaw + turn);

        if (this.currentSpeed < this.maxSpeed) {
            // Closes 1% of the gap to maxSpeed each tick, so the speed nears it without reaching
            // it by this step: from 0 it is 0.01 * maxSpeed after one tick and about half of
            // maxSpeed after 69 ticks.
            this.currentSpeed += (this.maxSpeed - this.currentSpeed) * 0.01F;
        }
        if (this.currentSpeed > this.maxSpeed) {
            this.currentSpeed = this.maxSpeed;
        }

        float speed = this.currentSpeed;
        if (this.boosted) {
            // The count is compared before it is raised, so the boost switches off one tick after
            // passing maxBoostTime, and that tick still gets the sine term.
            if (this.boostTime++ > this.maxBoostTime) {
                this.boosted = false;
            }
            // The boost rises and falls along half a sine wave over its length.
            speed += speed * 1.15F * MathHelper.sin((float) this.boostTime / (float) this.maxBoostTime * (float) Math.PI);
        }

        // Hops when it walks into a block while on the ground.
        if (this.pig.isCollidedHorizontally && this.pig.onGround) {
            this.pig.getJumpHelper().setJumping();
        }

        // In survival the stick wears a little while the pig runs at more than half speed.
        if (!rider.capabilities.isCreativeMode && this.currentSpeed >= this.maxSpeed * 0.5F
                && this.pig.getRandom().nextFloat() < 0.006F && !this.boosted) {
            ItemStack2 held = rider.getHeldItem();
            if (held != null && held.getItem() == Items.carrotOnAStick) {
                held.damageItem(1, rider);
                // A worn-out stick turns into a plain fishing rod in the same hotbar slot, keeping
                // the stick's tag compound.
                if (held.stackSize == 0) {
                    ItemStack2 rod = new ItemStack2(Items.fishingRod);
                    rod.setTagCompound(held.tagCompound);
                    rider.inventory.mainInventory[rider.inventory.currentItem] = rod;
                }
            }
        }

        this.pig.moveEntityWithHeading(0.0F, speed);
    }

    /**
     * Whether the rider steers at a good pace without a boost: only then may a boost start.
     */
    public boolean isRunning() {
        // Below 30% of maxSpeed, or during a boost, no new boost may start.
        return !this.boosted && this.currentSpeed > this.maxSpeed * 0.3F;
    }

    /**
     * Starts a boost of 7 to 49 seconds.
     */
    public void boost() {
        this.boosted = true;
        this.boostTime = 0;
        // nextInt(841) gives 0 to 840, so the boost lasts 140 to 980 ticks.
        this.maxBoostTime = this.pig.getRandom().nextInt(841) + 140;
    }

    public boolean isBoosted() {
        return this.boosted;
    }
}
