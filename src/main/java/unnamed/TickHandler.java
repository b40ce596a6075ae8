package unnamed;

/**
 * The server's side of one player's digging and using: it ticks the block being dug, breaks
 * blocks and uses items for the player, in the player's game mode. DemoTickHandler is the demo's
 * kind, which stops all this once the demo time is over.
 *
 * handleInput is a click on a block (digging starts), handleMove the end of digging on it,
 * canUseAt breaks the block, canUseItem uses the held item in the air and canUseItemAt on a block.
 */
public class TickHandler {
    public World world;
    /** The player this handler acts for; set when the player joins. */
    public PlayerMP player;
    private GameMode gameType = GameMode.SURVIVAL;

    private boolean isDestroyingBlock;
    private int initialDamage;
    private int partiallyDestroyedBlockX;
    private int partiallyDestroyedBlockY;
    private int partiallyDestroyedBlockZ;
    private int curblockDamage;
    private boolean receivedFinishDiggingPacket;
    private int posX;
    private int posY;
    private int posZ;
    private int initialBlockDamage;
    /**
     * -1 means no crack stage is shown for the block.
     */
    private int durabilityRemainingOnBlock = -1;

    public TickHandler(World world) {
        this.world = world;
    }

    public void setGameType(GameMode type) {
        this.gameType = type;
        if (this.player != null) {
            // Without a player yet, only the mode is stored.
            type.applyTo(this.player.capabilities);
        }
    }

    public GameMode getGameType() {
        return this.gameType;
    }

    public boolean isCreative() {
        return this.gameType.isCreative();
    }

    /** Advances the digging of the block in hand and shows its crack stage to everybody. */
    public void tick() {
        // The counter runs every tick; digging times are differences from it.
        ++this.curblockDamage;
        // This branch finishes a dig the player ended early, until the block breaks or disappears.
        if (this.receivedFinishDiggingPacket) {
            int ticks = this.curblockDamage - this.initialBlockDamage;
            Block block = this.world.getBlock(this.posX, this.posY, this.posZ);
            if (block.getMaterial() == Material.air) {
                this.receivedFinishDiggingPacket = false;
            } else {
                // Progress is the hardness per tick times (ticks + 1), e.g. 0.1 after 4 ticks
                // gives 0.5, which is stage 5.
                float damage = block.getRelativeHardness(this.player, this.world, this.posX, this.posY, this.posZ) * (float) (ticks + 1);
                int stage = (int) (damage * 10.0F);
                // Progress is sent only when the stage changes, not every tick.
                if (stage != this.durabilityRemainingOnBlock) {
                    this.world.sendBlockBreakProgress(this.player.getEntityId(), this.posX, this.posY, this.posZ, stage);
                    this.durabilityRemainingOnBlock = stage;
                }
                if (damage >= 1.0F) {
                    this.receivedFinishDiggingPacket = false;
                    this.canUseAt(this.posX, this.posY, this.posZ);
                }
            }
        } else if (this.isDestroyingBlock) {
            Block block = this.world.getBlock(this.partiallyDestroyedBlockX, this.partiallyDestroyedBlockY, this.partiallyDestroyedBlockZ);
            // A block removed by other means clears its crack and ends the dig.
            if (block.getMaterial() == Material.air) {
                this.world.sendBlockBreakProgress(this.player.getEntityId(), this.partiallyDestroyedBlockX, this.partiallyDestroyedBlockY, this.partiallyDestroyedBlockZ, -1);
                this.durabilityRemainingOnBlock = -1;
                this.isDestroyingBlock = false;
            } else {
                int ticks = this.curblockDamage - this.initialDamage;
                float damage = block.getRelativeHardness(this.player, this.world, this.partiallyDestroyedBlockX, this.partiallyDestroyedBlockY, this.partiallyDestroyedBlockZ) * (float) (ticks + 1);
                int stage = (int) (damage * 10.0F);
                if (stage != this.durabilityRemainingOnBlock) {
                    this.world.sendBlockBreakProgress(this.player.getEntityId(), this.partiallyDestroyedBlockX, this.partiallyDestroyedBlockY, this.partiallyDestroyedBlockZ, stage);
                    this.durabilityRemainingOnBlock = stage;
                }
            }
        }
    }

    /**
     * The player started digging the block (side is the face hit). Creative players break it at
     * once; others break it now when one hit is enough, else digging starts.
     */
    public void handleInput(int x, int y, int z, int side) {
        // Adventure players may touch only the blocks they are allowed to break.
        if (!this.gameType.isAdventure() || this.player.canBreakInAdventure(x, y, z)) {
            if (this.isCreative()) {
                // In creative, a click that puts out fire breaks nothing.
                if (!this.world.extinguishFire(this.player, x, y, z, side)) {
                    this.canUseAt(x, y, z);
                }
            } else {
                this.world.extinguishFire(this.player, x, y, z, side);
                // Digging time counts from this tick.
                this.initialDamage = this.curblockDamage;
                float damage = 1.0F;
                Block block = this.world.getBlock(x, y, z);
                if (block.getMaterial() != Material.air) {
                    block.onBlockClicked(this.world, x, y, z, this.player);
                    damage = block.getRelativeHardness(this.player, this.world, x, y, z);
                }
                // A hardness of 1 or more per tick breaks the block on the first click.
                if (block.getMaterial() != Material.air && damage >= 1.0F) {
                    this.canUseAt(x, y, z);
                } else {
                    this.isDestroyingBlock = true;
                    this.partiallyDestroyedBlockX = x;
                    this.partiallyDestroyedBlockY = y;
                    this.partiallyDestroyedBlockZ = z;
                    int stage = (int) (damage * 10.0F);
                    this.world.sendBlockBreakProgress(this.player.getEntityId(), x, y, z, stage);
                    this.durabilityRemainingOnBlock = stage;
                }
            }
        }
    }

    /**
     * The player says the block is dug through. It breaks when the digging got at least 70% of the
     * way (the player may be a little ahead of the server); otherwise tick() finishes it later.
     */
    public void handleMove(int x, int y, int z) {
        // Reports for any block other than the one being dug are ignored.
        if (x == this.partiallyDestroyedBlockX && y == this.partiallyDestroyedBlockY && z == this.partiallyDestroyedBlockZ) {
            int ticks = this.curblockDamage - this.initialDamage;
            Block block = this.world.getBlock(x, y, z);
            if (block.getMaterial() != Material.air) {
                float damage = block.getRelativeHardness(this.player, this.world, x, y, z) * (float) (ticks + 1);
                if (damage >= 0.7F) {
                    this.isDestroyingBlock = false;
                    this.world.sendBlockBreakProgress(this.player.getEntityId(), x, y, z, -1);
                    this.canUseAt(x, y, z);
                } else if (!this.receivedFinishDiggingPacket) {
                    this.isDestroyingBlock = false;
                    this.receivedFinishDiggingPacket = true;
                    this.posX = x;
                    this.posY = y;
                    this.posZ = z;
                    // Keeps the dig's start tick, so tick() breaks the block once full progress is
                    // reached, without restarting the dig.
                    this.initialBlockDamage = this.initialDamage;
                }
            }
        }
    }

    /** The player stopped digging without finishing. */
    public void cancelDestroyingBlock(int x, int y, int z) {
        this.isDestroyingBlock = false;
        // Clears the crack on the block being dug.
        this.world.sendBlockBreakProgress(this.player.getEntityId(), this.partiallyDestroyedBlockX, this.partiallyDestroyedBlockY, this.partiallyDestroyedBlockZ, -1);
    }

    /**
     * Breaks the block for the player: the held tool wears, and outside creative the block drops
     * what the player may harvest from it. False when nothing was broken.
     */
    public boolean canUseAt(int x, int y, int z) {
        if (this.gameType.isAdventure() && !this.player.canBreakInAdventure(x, y, z)) {
            return false;
        }
        ItemStack2 held = this.player.getHeldItem();
        // Creative players holding a weapon break nothing.
        if (this.isCreative() && held != null && held.getItem() instanceof WeaponItem) {
            return false;
        }
        Block block = this.world.getBlock(x, y, z);
        int meta = this.world.getBlockMetadata(x, y, z);
        // 2001: block break effect, metadata packed above the block id
        this.world.playAuxSFX(this.player, 2001, x, y, z, Block.getIdFromBlock(block) + (meta << 12));
        // The harvest hook runs before removal, while the block is still there.
        block.onBlockHarvested(this.world, x, y, z, meta, this.player);
        boolean removed = this.world.setBlockToAir(x, y, z);
        if (removed) {
            // The destroyed hook runs only when the block was actually removed.
            block.onBlockDestroyedByPlayer(this.world, x, y, z, meta);
        }
        if (!this.isCreative()) {
            ItemStack2 tool = this.player.getCurrentEquippedItem();
            // This is decided before the tool wears, so a tool that breaks on this block still
            // harvests it.
            boolean canHarvest = block.getMaterial().isToolNotRequired() || tool != null && tool.getItem().canHarvestBlock(block);
            if (tool != null) {
                tool.onBlockDestroyed(this.world, block, x, y, z, this.player);
                // A used-up tool leaves the hand.
                if (tool.stackSize == 0) {
                    this.player.destroyCurrentEquippedItem();
                }
            }
            if (removed && canHarvest) {
                block.harvestBlock(this.world, this.player, x, y, z, meta);
            }
        }
        return removed;
    }

    /** Uses the item in the air (eat, throw, draw a bow ...), counted as used. False when nothing changed. */
    public boolean canUseItem(PlayerMP player, World world, ItemStack2 item) {
        int size = item.stackSize;
        int damage = item.getItemDamage();
        ItemStack2 result = item.useItemRightClick(world, player);
        // Unchanged means the same stack with the same size and damage; nothing is counted then.
        if (result == item && (result == null || result.stackSize == size && result.getItemDamage() == damage)) {
            return false;
        }
        player.addStat(StatList.objectUseStats[Item.getIdFromItem(item.getItem())], 1);
        // The result replaces the held stack, and it may be a different stack.
        player.inventory.mainInventory[player.inventory.currentItem] = result;
        if (this.isCreative() && result != null) {
            // creative use keeps the stack as it was
            result.stackSize = size;
            result.setItemDamage(damage);
        }
        // An emptied stack leaves the slot empty.
        if (result != null && result.stackSize == 0) {
            player.inventory.mainInventory[player.inventory.currentItem] = null;
        }
        return true;
    }

    /**
     * A right click on a block: the block's own action first (unless the player sneaks with an
     * item in hand), else the held item is used on it. Creative use keeps the stack.
     */
    public boolean canUseItemAt(PlayerMP player, World world, ItemStack2 item, int x, int y, int z, int face, float hitX, float hitY, float hitZ) {
        // The block acts first unless the player sneaks with something in hand.
        if ((!player.isSneaking() || player.getHeldItem() == null) && world.getBlock(x, y, z).onBlockActivated(world, x, y, z, player, face, hitX, hitY, hitZ)) {
            return true;
        }
        if (item == null) {
            return false;
        }
        if (this.isCreative()) {
            int damage = item.getItemDamage();
            int size = item.stackSize;
            boolean placed = item.tryPlaceItemIntoWorld(player, world, x, y, z, face, hitX, hitY, hitZ);
            // Damage and size are restored so that placing in creative costs nothing.
            item.setItemDamage(damage);
            item.stackSize = size;
            return placed;
        }
        return item.tryPlaceItemIntoWorld(player, world, x, y, z, face, hitX, hitY, hitZ);
    }

    public void setWorld(World world) {
        this.world = world;
    }
}
