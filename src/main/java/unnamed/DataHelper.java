package unnamed;

/**
 * The logic of a mob spawner: while a player is within 16 blocks it counts down and then spawns
 * a few mobs of its kind around itself (at most 6 of them nearby).
 */
public abstract class DataHelper {
    private int spawnDelay = 20;
    private String entityTypeName = "Pig";
    private int minSpawnDelay = 200;
    private int maxSpawnDelay = 800;
    private int spawnCount = 4;
    private int maxNearbyEntities = 6;
    private int activatingRangeFromPlayer = 16;
    private int spawnRange = 4;
    public double spinAngle;
    public double prevSpinAngle;

    public abstract World getWorld();

    public abstract double getX();

    public abstract double getY();

    public abstract double getZ();

    /**
     * Tells the clients (status 1) that the delay was reset.
     */
    protected abstract void sendStatus(int status);

    public String getEntityTypeName() {
        return this.entityTypeName;
    }

    public void setEntityTypeName(String name) {
        this.entityTypeName = name;
    }

    public boolean isActivated() {
        return this.getWorld().getClosestPlayer(this.getX(), this.getY(), this.getZ(), this.activatingRangeFromPlayer) != null;
    }

    public void onUpdate() {
        if (!this.isActivated()) {
            return;
        }
        World world = this.getWorld();
        if (world.isRemote) {
            world.spawnParticle("smoke", this.getX() + world.random.nextFloat(), this.getY() + world.random.nextFloat(),
                    this.getZ() + world.random.nextFloat(), 0.0D, 0.0D, 0.0D);
            this.prevSpinAngle = this.spinAngle;
            this.spinAngle = (this.spinAngle + 1000.0F / (this.spawnDelay + 200.0F)) % 360.0D;
            return;
        }
        if (this.spawnDelay == -1) {
            this.resetTimer();
        }
        if (this.spawnDelay > 0) {
            --this.spawnDelay;
            return;
        }
        boolean spawned = false;
        for (int i = 0; i < this.spawnCount; ++i) {
            Entity2 entity = EntityFactory.createEntityByName(this.entityTypeName, world);
            if (entity == null) {
                return;
            }
            AxisAlignedBB area = AxisAlignedBB.getBoundingBox(this.getX(), this.getY(), this.getZ(), this.getX() + 1.0D,
                    this.getY() + 1.0D, this.getZ() + 1.0D).expand(this.spawnRange * 2, 4.0D, this.spawnRange * 2);
            if (world.getEntitiesWithinAABB(entity.getClass(), area).size() >= this.maxNearbyEntities) {
                this.resetTimer();
                return;
            }
            double x = this.getX() + (world.random.nextDouble() - world.random.nextDouble()) * this.spawnRange;
            double y = this.getY() + world.random.nextInt(3) - 1;
            double z = this.getZ() + (world.random.nextDouble() - world.random.nextDouble()) * this.spawnRange;
            entity.setLocationAndAngles(x, y, z, world.random.nextFloat() * 360.0F, 0.0F);
            if (!(entity instanceof EntityLiving) || ((EntityLiving) entity).canSpawnHere()) {
                world.spawnEntityInWorld(entity);
                world.playAuxSFX(2004, (int) this.getX(), (int) this.getY(), (int) this.getZ(), 0);
                spawned = true;
            }
        }
        if (spawned) {
            this.resetTimer();
        }
    }

    private void resetTimer() {
        this.spawnDelay = this.maxSpawnDelay <= this.minSpawnDelay ? this.minSpawnDelay
                : this.minSpawnDelay + this.getWorld().random.nextInt(this.maxSpawnDelay - this.minSpawnDelay);
        this.sendStatus(1);
    }

    /**
     * On a client, status 1 resets the delay to the minimum.
     */
    public boolean handleStatusUpdate(int status) {
        if (status == 1 && this.getWorld().isRemote) {
            this.spawnDelay = this.minSpawnDelay;
            return true;
        }
        return false;
    }

    public void readEntityFromNBT(NBTTagCompound tag) {
        this.entityTypeName = tag.getString("EntityId");
        this.spawnDelay = tag.getShort("Delay");
        if (tag.hasKey("MinSpawnDelay")) {
            this.minSpawnDelay = tag.getShort("MinSpawnDelay");
            this.maxSpawnDelay = tag.getShort("MaxSpawnDelay");
            this.spawnCount = tag.getShort("SpawnCount");
        }
        if (tag.hasKey("MaxNearbyEntities")) {
            this.maxNearbyEntities = tag.getShort("MaxNearbyEntities");
            this.activatingRangeFromPlayer = tag.getShort("RequiredPlayerRange");
        }
        if (tag.hasKey("SpawnRange")) {
            this.spawnRange = tag.getShort("SpawnRange");
        }
    }

    public void writeEntityToNBT(NBTTagCompound tag) {
        tag.setString("EntityId", this.entityTypeName);
        tag.setShort("Delay", (short) this.spawnDelay);
        tag.setShort("MinSpawnDelay", (short) this.minSpawnDelay);
        tag.setShort("MaxSpawnDelay", (short) this.maxSpawnDelay);
        tag.setShort("SpawnCount", (short) this.spawnCount);
        tag.setShort("MaxNearbyEntities", (short) this.maxNearbyEntities);
        tag.setShort("RequiredPlayerRange", (short) this.activatingRangeFromPlayer);
        tag.setShort("SpawnRange", (short) this.spawnRange);
    }
}
