/*
 * Built from a rocket stack, the rocket keeps a copy of that stack and reads its "Flight" to pick
 * a random lifetime. It starts with a small upward speed. Each tick onUpdate speeds it up, moves
 * it and turns it to face its motion. Clients only draw sparks. On the server, once its age passes
 * the lifetime, it plays a sound, sends an entity state event and dies.
 */
package unnamed;

/**
 * A launched firework rocket: it speeds up as it climbs, trails sparks, and bursts when its
 * lifetime (longer for a higher "Flight" in the rocket's "Fireworks" tag) runs out.
 */
public class EntityFireworkRocket extends Entity2 {
    private int fireworkAge;
    private int lifetime;
    /** The rocket item it was launched from, whose explosions it carries. */
    private ItemStack2 rocket;

    public EntityFireworkRocket(World world) {
        super(world);
        this.setSize(0.25F, 0.25F);
    }

    public EntityFireworkRocket(World world, double x, double y, double z, ItemStack2 stack) {
        super(world);
        this.setSize(0.25F, 0.25F);
        this.setPosition(x, y, z);
        this.yOffset = 0.0F;
        int flight = 1;

        // With no tag, rocket stays null and flight stays 1, so the rocket gets the shortest
        // lifetime and ends with the launch sound.
        if (stack != null && stack.hasTagCompound()) {
            this.rocket = stack.copy();
            NBTTagCompound fireworks = stack.getTagCompound().getCompoundTag("Fireworks");

            if (fireworks != null) {
                flight += fireworks.getByte("Flight");
            }
        }

        this.motionX = this.random.nextGaussian() * 0.001D;
        this.motionZ = this.random.nextGaussian() * 0.001D;
        this.motionY = 0.05D;
        // Each flight level adds about half a second.
        this.lifetime = 10 * flight + this.random.nextInt(6) + this.random.nextInt(7);
    }

    @Override
    protected void entityInit() {
    }

    @Override
    public boolean isInRange(double distance) {
        return distance < 4096.0D;
    }

    @Override
    public void onUpdate() {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        super.onUpdate();
        // Sideways speed grows by 15% each tick, so the tiny launch jitter grows too. Vertical
        // speed gains 0.04, so a rocket launched at 0.05 moves up 0.09, 0.13, 0.17 and so on.
        this.motionX *= 1.15D;
        this.motionZ *= 1.15D;
        this.motionY += 0.04D;
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        float horizontal = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        // Yaw and pitch in degrees follow the motion vector, so the rocket points along its
        // flight.
        this.rotationYaw = (float) (Math.atan2(this.motionX, this.motionZ) * 180.0D / Math.PI);
        this.rotationPitch = (float) (Math.atan2(this.motionY, (double) horizontal) * 180.0D / Math.PI);

        // Age is 0 only on the first tick after launch. A loaded rocket keeps its saved age and
        // does not replay the sound.
        if (this.fireworkAge == 0) {
            this.level.playSoundAtEntity(this, "fireworks.launch", 3.0F, 1.0F);
        }

        ++this.fireworkAge;

        if (this.level.isRemote) {
            this.level.spawnParticle("fireworksSpark", this.posX, this.posY - 0.3D, this.posZ,
                    this.random.nextGaussian() * 0.05D, -this.motionY * 0.5D, this.random.nextGaussian() * 0.05D);
        }

        if (!this.level.isRemote && this.fireworkAge > this.lifetime) {
            this.level.playSoundAtEntity(this, this.hasExplosions() ? "fireworks.blast" : "fireworks.launch", 3.0F, 1.0F);
            this.level.setEntityState(this, (byte) 17);
            this.setDead();
        }
    }

    private boolean hasExplosions() {
        // Looks in the kept copy for a non-empty "Explosions" list of compound tags, NBT type 10.
        if (this.rocket == null || !this.rocket.hasTagCompound()) {
            return false;
        }

        NBTTagCompound fireworks = this.rocket.getTagCompound().getCompoundTag("Fireworks");
        return fireworks != null && fireworks.getTagList("Explosions", 10).size() > 0;
    }

    @Override
    public boolean canAttackWithItem() {
        return false;
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        // Age and lifetime are both saved, so a loaded rocket flies only its remaining ticks; the
        // stack is written only when there is one.
        tag.setInteger("Life", this.fireworkAge);
        tag.setInteger("LifeTime", this.lifetime);

        if (this.rocket != null) {
            tag.setTag("FireworksItem", this.rocket.writeToNBT(new NBTTagCompound()));
        }
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        this.fireworkAge = tag.getInteger("Life");
        this.lifetime = tag.getInteger("LifeTime");

        if (tag.hasKey("FireworksItem")) {
            this.rocket = ItemStack2.loadItemStackFromNBT(tag.getCompoundTag("FireworksItem"));
        }
    }
}
