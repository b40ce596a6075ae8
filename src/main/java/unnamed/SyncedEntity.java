/*
 * A minecart that carries command-block logic and shows a command block as its display tile. The
 * command and its last output are copied into data watcher slots 23 and 24 whenever the command
 * changes and after NBT is loaded. handleStatusUpdate copies those slots back into the logic for
 * statuses 23 and 24. A powered activator rail runs the command at most once every 4 ticks.
 */
package unnamed;

public class SyncedEntity extends AbstractMinecart {
	/**
	 * The logic identifies itself by entity id in its extra data and reports the cart's floored
	 * position as its block.
	 */
	private final CommandBlockLogic behavior = new CommandBlockLogic() {
		@Override
		public void onCommandChanged() {
			SyncedEntity.this.getDataWatcher().updateObject(23, this.getCommand());
			SyncedEntity.this.getDataWatcher().updateObject(24, TextComponentUtil.convert(this.getLastOutput()));
		}

		@Override
		public int getCommandType() {
			return 1;
		}

		@Override
		public void writeExtra(io.netty.buffer.ByteBuf buf) {
			buf.writeInt(SyncedEntity.this.getEntityId());
		}

		@Override
		public BlockPos getBlockPos() {
			// Y is raised by half a block before flooring, so posY 64.6 becomes floor(65.1) = 65.
			return new BlockPos(MathHelper.floor(posX), MathHelper.floor(posY + 0.5D), MathHelper.floor(posZ));
		}

		@Override
		public World getWorld() {
			return level;
		}
	};
	/**
	 * Holds the ticksExisted value of the last run; it starts at 0, so nothing can run before tick
	 * 4.
	 */
	private int cooldown = 0;

	public SyncedEntity(World world) {
		super(world);
	}

	public SyncedEntity(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// 23 holds the command, 24 the last output
		getDataWatcher().addObject(23, "");
		getDataWatcher().addObject(24, "");
	}

	@Override
	protected void readEntityFromNBT(NBTTagCompound nbt) {
		super.readEntityFromNBT(nbt);
		behavior.readFromNbt(nbt);
		// The slots are refreshed so that watchers see the command that was just loaded.
		getDataWatcher().updateObject(23, getBehavior().getCommand());
		getDataWatcher().updateObject(24, TextComponentUtil.convert(getBehavior().getLastOutput()));
	}

	@Override
	protected void writeEntityToNBT(NBTTagCompound nbt) {
		super.writeEntityToNBT(nbt);
		behavior.writeToNbt(nbt);
	}

	@Override
	public int getMinecartType() {
		return 6;
	}

	@Override
	public Block getDefaultDisplayTile() {
		return Blocks2.commandBlock;
	}

	public CommandBlockLogic getBehavior() {
		return behavior;
	}

	@Override
	public void onActivatorRail(int x, int y, int z, boolean powered) {
		// With cooldown 10, tick 13 is skipped and tick 14 runs.
		if (powered && ticksExisted - cooldown >= 4) {
			getBehavior().execute(level);
			cooldown = ticksExisted;
		}
	}

	@Override
	public boolean interact(PlayerMP player) {
		// The command screen opens only on the client side, and the parent interact runs either
		// way.
		if (level.isRemote)
			player.openCommandBlock(getBehavior());
		return super.interact(player);
	}

	@Override
	public void handleStatusUpdate(int status) {
		super.handleStatusUpdate(status);
		if (status == 24) {
			// Any error thrown by the conversion is ignored, and the earlier output is kept.
			try {
				behavior.setLastOutput(TextComponentUtil.convert(getDataWatcher().getWatchableObject(24)));
			} catch (Throwable e) {
			}
		} else if (status == 23) {
			behavior.setCommand(getDataWatcher().getString(23));
		}
	}
}
