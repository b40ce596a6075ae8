package unnamed;

/**
 * What a monster spawner does, apart from where it is: while a player is near, it counts down and
 * then places a few creatures of its kind around the spawner, unless enough of them are about
 * already. The place (world and block coordinates) and the way the countdown reset is sent to
 * clients come from the subclass.
 */
public abstract class WorldPosCallable {
    private String entityName = "Pig";
    /** Ticks until the next spawn. */
    public int delay = 20;
    private int minDelay = 200;
    private int maxDelay = 800;
    private int spawnCount = 4;
    private int maxNearby = 6;
    private int activatingRange = 16;
    private int spawnRange = 4;
    /** Where the next creatures are placed; null for random spots around the spawner. */
    private BlockPos spawnPosition;

    /** Sends the block event with this id for the spawner's block (1: the countdown was reset). */
    public abstract void sendEvent(int id);

    public abstract World getWorld();

    public abstract int getX();

    public abstract int getY();

    public abstract int getZ();

    /** Sets where the next creatures are placed; null places them at random around the spawner. */
    public void setPosition(BlockPos pos) {
        this.spawnPosition = pos;
    }

    public String getEntityName() {
        return this.entityName;
    }

    public void setEntityName(String name) {
        this.entityName = name;
    }

    /** Whether a player is close enough for the spawner to work. */
    public boolean isActivated() {
        // Distances are measured from the block's centre, hence the added 0.5.
        return this.getWorld().getClosestPlayer(this.getX() + 0.5D, this.getY() + 0.5D, this.getZ() + 0.5D, this.activatingRange) != null;
    }

    public void update() {
        World world = this.getWorld();

        // Only the server spawns. With no player in range, the countdown pauses where it is.
        if (world == null || world.isRemote || !this.isActivated()) {
            return;
        }

        // -1 means no countdown has been picked yet, so a random one is drawn first.
        if (this.delay == -1) {
            this.resetTimer();
        }

        // Spawning happens once delay reaches 0. With delay 20, that is the 21st active tick.
        if (this.delay > 0) {
            --this.delay;
            return;
        }

        boolean spawned = false;

        for (int i = 0; i < this.spawnCount; ++i) {
            Entity2 entity = EntityFactory.createEntityByName(this.entityName, world);

            // An unknown name stops without resetting the timer, so the attempt repeats every
            // active tick.
            if (entity == null) {
                return;
            }

            // The spawner's block grown by 2×spawnRange sideways and 4 up and down. With range 4
            // that is 17×9×17 blocks.
            AxisAlignedBB area = AxisAlignedBB.getBoundingBox(this.getX(), this.getY(), this.getZ(), this.getX() + 1, this.getY() + 1, this.getZ() + 1)
                    .expand(this.spawnRange * 2, 4.0D, this.spawnRange * 2);

            // Only entities of the same class count, including ones spawned earlier in this loop.
            // A full area stops the loop partway and restarts the countdown.
            if (world.getEntitiesWithinAABB(entity.getClass(), area).size() >= this.maxNearby) {
                this.resetTimer();
                return;
            }

            double x;
            double y;
            double z;

            if (this.spawnPosition != null) {
                x = this.spawnPosition.x + 0.5D;
                y = this.spawnPosition.y;
                z = this.spawnPosition.z + 0.5D;
            } else {
                // Each difference of two uniform values lies in (-1, 1) and is most often near 0,
                // so spots cluster round the spawner. Height is one of -1, 0 or +1 from it.
                x = this.getX() + (world.random.nextDouble() - world.random.nextDouble()) * this.spawnRange;
                y = this.getY() + world.random.nextInt(3) - 1;
                z = this.getZ() + (world.random.nextDouble() - world.random.nextDouble()) * this.spawnRange;
            }

            entity.setLocationAndAngles(x, y, z, world.random.nextFloat() * 360.0F, 0.0F);
            world.spawnEntityInWorld(entity);
            spawned = true;
        }

        // spawned stays false only when spawnCount is 0 or less, which leaves delay at 0.
        if (spawned) {
            this.resetTimer();
        }
    }

    private void resetTimer() {
        // nextInt needs a positive bound, hence the check. The delay falls in [min, max), for
        // example 200 to 799.
        this.delay = this.maxDelay <= this.minDelay ? this.minDelay : this.minDelay + this.getWorld().random.nextInt(this.maxDelay - this.minDelay);
        this.sendEvent(1);
    }

    /** On a client, event 1 restarts the countdown so the spinning creature keeps pace. */
    public boolean receiveEvent(int id) {
        if (id == 1 && this.getWorld().isRemote) {
            // The client restarts at minDelay, not at the server's random delay.
            this.delay = this.minDelay;
            return true;
        }

        return false;
    }

    public void readFromNBT(NBTTagCompound tag) {
        this.entityName = tag.getString("EntityId");
        this.delay = tag.getShort("Delay");

        // Min, max and count are read as one group, as are nearby limit and player range. A group
        // that is absent keeps its defaults.
        if (tag.hasKey("MinSpawnDelay")) {
            this.minDelay = tag.getShort("MinSpawnDelay");
            this.maxDelay = tag.getShort("MaxSpawnDelay");
            this.spawnCount = tag.getShort("SpawnCount");
        }

        if (tag.hasKey("MaxNearbyEntities")) {
            this.maxNearby = tag.getShort("MaxNearbyEntities");
            this.activatingRange = tag.getShort("RequiredPlayerRange");
        }

        if (tag.hasKey("SpawnRange")) {
            this.spawnRange = tag.getShort("SpawnRange");
        }
    }

    public void writeToNBT(NBTTagCompound tag) {
        tag.setString("EntityId", this.entityName);
        // The short casts keep only the low 16 bits, so values above 32767 wrap.
        tag.setShort("Delay", (short) this.delay);
        tag.setShort("MinSpawnDelay", (short) this.minDelay);
        tag.setShort("MaxSpawnDelay", (short) this.maxDelay);
        tag.setShort("SpawnCount", (short) this.spawnCount);
        tag.setShort("MaxNearbyEntities", (short) this.maxNearby);
        tag.setShort("RequiredPlayerRange", (short) this.activatingRange);
        tag.setShort("SpawnRange", (short) this.spawnRange);
    }
}
