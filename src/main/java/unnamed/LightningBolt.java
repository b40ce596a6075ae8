/*
 * A weather entity that sets fires around its strike point when built, then on each update counts
 * down lifeTicks. While lifeTicks is non-negative it sets the client's sky flash or, on the
 * server, calls onStruckByLightning on nearby entities. When lifeTicks drops below zero, the bolt
 * is killed once flashCount reaches zero; otherwise, after a random wait, it flashes again with
 * lifeTicks reset to 1, a new seed and one more fire.
 */
package unnamed;

import java.util.List;

public class LightningBolt extends WeatherEffect {

    /**
     * Declares which state the lightning bolt is in. Whether it's in the "striking" phase or the "fading" phase.
     */
    private int lifeTicks;

    /** Random seed of the LightningBolt, rerolled on each flash. */
    public long seed;

    /** A int that stores the number of remaining flashes. */
    private int flashCount;

    public LightningBolt(World world, double x, double y, double z) {
        super(world);
        this.setLocationAndAngles(x, y, z, 0.0F, 0.0F);
        // Starting at 2 makes the first onUpdate play the sounds, since that check runs before the
        // decrement, and leaves lifeTicks at 1 and then 0 for two active ticks.
        this.lifeTicks = 2;
        this.seed = this.random.nextLong();
        // nextInt(3) gives 0 to 2, so the bolt has 1 to 3 flashes left before it can be killed.
        this.flashCount = this.random.nextInt(3) + 1;

        // Fire is placed only on the server, with the doFireTick rule on, on normal or hard
        // difficulty, and with the area within 10 blocks loaded.
        if (!world.isRemote && world.getGameRules().getBoolean("doFireTick") && (world.difficulty == Difficulty.NORMAL || world.difficulty == Difficulty.HARD) && world.isAreaLoaded(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z), 10)) {
            int blockX = MathHelper.floor(x);
            int blockY = MathHelper.floor(y);
            int blockZ = MathHelper.floor(z);

            if (world.getBlock(blockX, blockY, blockZ).getMaterial() == Material.air && Blocks2.fire.canPlaceBlockAt(world, blockX, blockY, blockZ)) {
                world.setBlock(blockX, blockY, blockZ, Blocks2.fire);
            }

            // Each of the four tries picks an offset of -1, 0 or 1 per axis, so tries may repeat a
            // block; a block already on fire is no longer air and is skipped.
            for (int attempt = 0; attempt < 4; ++attempt) {
                blockX = MathHelper.floor(x) + this.random.nextInt(3) - 1;
                blockY = MathHelper.floor(y) + this.random.nextInt(3) - 1;
                blockZ = MathHelper.floor(z) + this.random.nextInt(3) - 1;

                if (world.getBlock(blockX, blockY, blockZ).getMaterial() == Material.air && Blocks2.fire.canPlaceBlockAt(world, blockX, blockY, blockZ)) {
                    world.setBlock(blockX, blockY, blockZ, Blocks2.fire);
                }
            }
        }
    }

    /**
     * Called to update the entity's position/logic.
     */
    @Override
    public void onUpdate()
    {
        super.onUpdate();

        // Flashes after the first reset lifeTicks to 1, not 2, so only the first update plays
        // these sounds.
        if (this.lifeTicks == 2) {
            this.level.playSoundEffect(this.posX, this.posY, this.posZ, "ambient.weather.thunder", 10000, 0.88767123F * 0.90123457F + this.random.nextFloat() * (0.622449F * 0.32131147F));
            this.level.playSoundEffect(this.posX, this.posY, this.posZ, "random.explode", 2.0F, 0.8627451F * 0.57954544F + this.random.nextFloat() * (1.2769231F * 0.15662651F));
        }

        --this.lifeTicks;

        if (this.lifeTicks < 0) {
            if (this.flashCount == 0) {
                this.kill();
            } else if (this.lifeTicks < -this.random.nextInt(10)) {
                --this.flashCount;
                this.lifeTicks = 1;
                this.seed = this.random.nextLong();

                // This single fire needs only the server side, doFireTick and a loaded area;
                // difficulty is not checked here.
                if (!this.level.isRemote && this.level.getGameRules().getBoolean("doFireTick") && this.level.isAreaLoaded(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ), 10)) {
                    int blockX = MathHelper.floor(this.posX);
                    int blockY = MathHelper.floor(this.posY);
                    int blockZ = MathHelper.floor(this.posZ);

                    if (this.level.getBlock(blockX, blockY, blockZ).getMaterial() == Material.air && Blocks2.fire.canPlaceBlockAt(this.level, blockX, blockY, blockZ)) {
                        this.level.setBlock(blockX, blockY, blockZ, Blocks2.fire);
                    }
                }
            }
        }

        if (this.lifeTicks >= 0) {
            if (this.level.isRemote) {
                // The client only sets the sky flash; entity effects run on the server alone.
                this.level.skyFlashTime = 2;
            } else {
                double range = 3;
                // The box reaches 3 blocks out sideways and below the bolt and 9 blocks above it
                // (6 plus range).
                List entities = this.level.getEntitiesWithinAABBExcludingEntity(this, AxisAlignedBB.getBoundingBox(this.posX - range, this.posY - range, this.posZ - range, this.posX + range, this.posY + 6 + range, this.posZ + range));

                for (int index = 0; index < entities.size(); ++index) {
                    Entity2 entity = (Entity2)entities.get(index);
                    entity.onStruckByLightning(this);
                }
            }
        }
    }

    @Override
    protected void entityInit() {
    }

    /**
     * (abstract) Protected helper method to read subclass entity data from NBT.
     */
    @Override
    protected void readEntityFromNBT(NBTTagCompound tag) {
    }

    /**
     * (abstract) Protected helper method to write subclass entity data to NBT.
     */
    @Override
    protected void writeEntityToNBT(NBTTagCompound tag) {
    }
}
