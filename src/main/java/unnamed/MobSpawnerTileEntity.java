package unnamed;

/**
 * A monster spawner: while a player is within 16 blocks it counts down and then places up to
 * four creatures of its kind around itself, at most six of that kind nearby.
 */
public class MobSpawnerTileEntity extends TileEntity {
    private String entityName = "Pig";
    private int delay = 20;

    @Override
    public void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        this.entityName = nbt.getString("EntityId");
        this.delay = nbt.getShort("Delay");
    }

    @Override
    public void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        nbt.setString("EntityId", this.entityName);
        nbt.setShort("Delay", (short) this.delay);
    }

    public String getEntityName() {
        return this.entityName;
    }

    public void setEntityName(String name) {
        this.entityName = name;
    }

    @Override
    public void update() {
        if (this.world == null || this.world.isRemote
            || this.world.getClosestPlayer(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D, 16.0D) == null) {
            return;
        }
        if (this.delay > 0) {
            --this.delay;
            return;
        }
        this.delay = 200 + this.world.random.nextInt(600);
        for (int i = 0; i < 4; ++i) {
            Entity2 entity = EntityFactory.createEntityByName(this.entityName, this.world);
            if (entity == null) {
                return;
            }
            AxisAlignedBB area = AxisAlignedBB.getBoundingBox(this.posX, this.posY, this.posZ, this.posX + 1, this.posY + 1, this.posZ + 1).expand(8.0D, 4.0D, 8.0D);
            if (this.world.getEntitiesWithinAABB(entity.getClass(), area).size() >= 6) {
                return;
            }
            double x = this.posX + (this.world.random.nextDouble() - this.world.random.nextDouble()) * 4.0D;
            double y = this.posY + this.world.random.nextInt(3) - 1;
            double z = this.posZ + (this.world.random.nextDouble() - this.world.random.nextDouble()) * 4.0D;
            entity.setLocationAndAngles(x, y, z, this.world.random.nextFloat() * 360.0F, 0.0F);
            this.world.spawnEntityInWorld(entity);
        }
    }
}
