/*
 * Defines a minecart-based entity of type 4 that shows a mob spawner block by default. It hands
 * its extra persistence, status bytes and per-tick logic to a DataHelper bound to itself, always
 * after the superclass has done its part.
 */
package unnamed;

public class FireballEntity extends AbstractMinecart {

	private final DataHelper dataHelper = new DataHelperImpl(this);
	
	public FireballEntity(World world) {
		super(world);
	}
	
	public FireballEntity(World world, double x, double y, double z) {
		super(world, x, y, z);
	}
	
	@Override
	public int getMinecartType() {
		return 4;
	}
	
	@Override
	public Block getDefaultDisplayTile() {
		return Blocks2.mobSpawner;
	}
	
	@Override
	protected void readEntityFromNBT(NBTTagCompound nbt) {
		super.readEntityFromNBT(nbt);
		this.dataHelper.readEntityFromNBT(nbt);
	}
	
	@Override
	protected void writeEntityToNBT(NBTTagCompound nbt) {
		super.writeEntityToNBT(nbt);
		this.dataHelper.writeEntityToNBT(nbt);
	}
	
	/**
	 * Does not call super, so every status byte goes only to the helper.
	 */
	@Override
	public void handleHealthUpdate(byte b) {
		this.dataHelper.handleStatusUpdate(b);
	}
	
	@Override
	public void onUpdate() {
		super.onUpdate();
		this.dataHelper.onUpdate();
	}
	
	public DataHelper getDataHelper() {
		return this.dataHelper;
	}

}
