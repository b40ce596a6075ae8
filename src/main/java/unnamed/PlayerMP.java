package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * A player: inventory and abilities, the item in use, sleeping, fishing, attacking with the held
 * item and interacting with entities. The client's own player and the server's players both are
 * players.
 */
public class PlayerMP extends EntityLivingBase implements ICommandSender {
    /** The connection of a player on the server; packets for the player are sent through it. */
    public PacketHandler2 playerNetServerHandler;
    public InventoryPlayer inventory = new InventoryPlayer(this);
    public Container openContainer;
    public Inventory openInventory;
    public PlayerCapabilities capabilities = new PlayerCapabilities();
    protected FoodStats foodStats = new FoodStats();
    private final GameProfile gameProfile;
    private ItemStack2 itemInUse;
    private int itemInUseCount;
    protected boolean sleeping;
    public int sleepTimer;
    public float cameraYaw;
    public float prevCameraYaw;
    public int experienceLevel;
    /** All experience points gathered, shown on the death screen. */
    public int experienceTotal;
    /** Ticks left in which a second jump press toggles flying. */
    public int flyToggleTimer;
    /** How far the view sinks while sneaking; set on the client and eased back each tick. */
    public float sneakOffset;
    public float experience;
    private int score;
    /** The counted statistics by their ids. */
    private final java.util.Map<String, Integer> stats = new java.util.HashMap<String, Integer>();

    public PlayerMP(World world, GameProfile profile) {
        super(world);
        this.gameProfile = profile;
        this.yOffset = 1.62F;
        this.setSize(0.6F, 1.8F);
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getAttributeMap().registerAttribute(SharedMonsterAttributes.attackDamage).setBaseValue(1.0D);
        this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.10000000149011612D);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        this.dataWatcher.addObject(16, Byte.valueOf((byte) 0));
        this.dataWatcher.addObject(17, Float.valueOf(0.0F));
        this.dataWatcher.addObject(18, Integer.valueOf(0));
    }

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    /**
     * Whether the player may break the block in adventure mode: always when allowed to edit the
     * world, else only with a held tool that harvests it or digs it faster than a hand.
     */
    public boolean canBreakInAdventure(int x, int y, int z) {
        if (this.capabilities.allowEdit) {
            return true;
        }
        Block block = this.level.getBlock(x, y, z);
        ItemStack2 held = this.getCurrentEquippedItem();
        return block.getMaterial() != Material.air && held != null && (held.getItem().canHarvestBlock(block) || held.getItem().getStrVsBlock(held, block) > 1.0F);
    }

    /** Empties the held slot (a tool worn out, a stack used up). */
    public void destroyCurrentEquippedItem() {
        this.inventory.setInventorySlotContents(this.inventory.currentItem, (ItemStack2) null);
    }

    /**
     * A chat message for this player: logged translated, and sent to the player's client, whose
     * player (PortalPlayerEntity) shows it in the chat overlay.
     */
    public void addChatMessage(Component message) {
        org.apache.logging.log4j.LogManager.getLogger().info("[" + this.getCommandSenderName() + "] " + message.getUnformattedText());
        if (this.playerNetServerHandler != null) {
            this.playerNetServerHandler.sendPacket(new ChatPacket(message));
        }
    }

    /** A reply to a command this player ran (the same as addChatMessage). */
    @Override
    public void sendMessage(Component message) {
        this.addChatMessage(message);
    }

    /** Commands needing no permission always; the others where the world allows commands (cheats), or the LAN game was opened with them. */
    @Override
    public boolean canCommandSenderUseCommand(int permissionLevel, String commandName) {
        return permissionLevel <= 0 || this.level != null && this.level.getWorldInfo().areCommandsAllowed()
                || this.level instanceof ServerWorld && ((ServerWorld) this.level).getServer().getPlayerList().areCommandsAllowedForAll();
    }

    @Override
    public BlockPos getCommandSenderPosition() {
        return new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(this.posY + 0.5D), MathHelper.floor(this.posZ));
    }

    @Override
    public World getEntityWorld() {
        return this.level;
    }

    /**
     * The id a profile plays under when nobody signs it in: the one it carries, else the one made
     * from its name alone (the same name always gives the same id).
     */
    public static java.util.UUID offlineUuid(GameProfile profile) {
        java.util.UUID id = profile.getId();
        return id != null ? id : java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public String getCommandSenderName() {
        return this.gameProfile == null ? "Player" : this.gameProfile.getName();
    }

    /** The skin of a player who has none of their own (and of player heads without an owner). */
    public static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("textures/entity/steve.png");

    /** The skin this player is drawn with: the profile's skin from the skin manager, or the default skin. */
    public ResourceLocation getLocationSkin() {
        GameContext game = GameContext.getInstance();
        if (this.gameProfile == null || game == null || game.getSkinManager() == null) {
            return DEFAULT_SKIN;
        }
        SkinManager skins = game.getSkinManager();
        com.mojang.authlib.minecraft.MinecraftProfileTexture skin = (com.mojang.authlib.minecraft.MinecraftProfileTexture) skins.getProfileTextures(this.gameProfile).get(com.mojang.authlib.minecraft.MinecraftProfileTexture.Type.SKIN);
        return skin == null ? DEFAULT_SKIN : skins.loadSkin(skin, com.mojang.authlib.minecraft.MinecraftProfileTexture.Type.SKIN);
    }

    /** The wings this player wears (an add-on cosmetic), or null. */
    private WingData wingData;

    public boolean hasWings() {
        return this.wingData != null;
    }

    public WingData getWingData() {
        return this.wingData;
    }

    public void setWingData(WingData wingData) {
        this.wingData = wingData;
    }

    @Override
    public float getEyeHeight() {
        return 0.12F;
    }

    @Override
    public ItemStack2 getHeldItem() {
        return this.inventory.getCurrentItem();
    }

    public ItemStack2 getCurrentEquippedItem() {
        return this.inventory.getCurrentItem();
    }

    public FoodStats getFoodStats() {
        return this.foodStats;
    }

    /**
     * Whether the player may eat now: when hungry, or always for food that says so.
     */
    public boolean canEat(boolean ignoreHunger) {
        return (ignoreHunger || this.foodStats.needFood()) && !this.capabilities.disableDamage;
    }

    public void addExhaustion(float amount) {
        if (!this.capabilities.disableDamage && this.level != null && !this.level.isRemote) {
            this.foodStats.addExhaustion(amount);
        }
    }

    /**
     * Moves the player into another world (changing dimension).
     */
    public void setWorld(World world) {
        this.level = world;
    }

    public ItemStack2 getItemInUse() {
        return this.itemInUse;
    }

    public int getItemInUseCount() {
        return this.itemInUseCount;
    }

    public boolean isUsingItem() {
        return this.itemInUse != null;
    }

    /**
     * Starts using the stack (eating, drinking, drawing a bow) for the given number of ticks.
     */
    public void setItemInUse(ItemStack2 stack, int duration) {
        if (stack != this.itemInUse) {
            this.itemInUse = stack;
            this.itemInUseCount = duration;
        }
    }

    /** Lets go of the item in use: the item acts on it (a drawn bow shoots), then it is no longer in use. */
    public void stopUsingItem() {
        if (this.itemInUse != null) {
            this.itemInUse.getItem().onPlayerStoppedUsing(this.itemInUse, this.level, this, this.itemInUseCount);
        }
        this.clearItemInUse();
    }

    public void clearItemInUse() {
        this.itemInUse = null;
        this.itemInUseCount = 0;
    }

    /**
     * Whether the player may change the block at the position from the side with the stack.
     */
    public boolean canPlayerEdit(int x, int y, int z, int side, ItemStack2 stack) {
        return this.capabilities.allowEdit;
    }

    /**
     * Opens the inventory (a chest, a cart's contents) for the player, in the chest or hopper screen
     * (whose container opens and closes the inventory); it stays open until closeOpenInventory().
     */
    public void openInventory(Inventory inventory) {
        this.closeOpenInventory();
        this.openInventory = inventory;
        if (inventory instanceof HopperMinecart) {
            this.displayHopperMinecart((HopperMinecart) inventory);
        } else {
            this.displayChest(inventory);
        }
    }

    public void closeOpenInventory() {
        this.openInventory = null;
    }

    /**
     * Shows the command editor of a command block or cart; only the client's own player has a
     * screen to show it on.
     */
    public void openCommandBlock(CommandBlockLogic logic) {
        this.openCommandLogicEditor(logic);
    }

    /** Shows the editor of the command; only the client's own player has one. */
    public void openCommandLogicEditor(CommandLogic logic) {
    }

    /**
     * Screens of blocks and items. The client's own player shows them; a player on the server opens
     * the container (openWindow) and its client shows the screen.
     */
    public void displayBook(ItemStack2 book) {
    }

    public void displayEnchantment(int x, int y, int z, String customName) {
        SlotArray slots = new SlotArray(customName == null ? "container.enchant" : customName, customName != null, 1);
        this.openWindow(4, slots, () -> new SlotGridContainer(this.inventory, slots, new int[1][2], 0, 1));
    }

    public void displayBrewingStand(PistonTileEntity brewingStand) {
        this.openWindow(5, brewingStand, () -> new TileContainer(this.inventory, brewingStand));
    }

    public void displayBeacon(BeaconBlockEntity beacon) {
        this.openWindow(7, beacon, () -> new SlotGridContainer(this.inventory, beacon, new int[1][2], 0, 0));
    }

    public void displayDispenser(DispenserBlockEntity dispenser) {
        this.openWindow(3, dispenser, () -> new DispenserContainer(this.inventory, dispenser));
    }

    /** On the server, the number of the window last opened for the player (1 to 100 in turn). */
    private int windowCount;

    /**
     * On the server: opens the container made by container for the player and tells the client which
     * screen shows it (SegmentData: the window's number, its kind, the inventory's name and size, and
     * whether that name was given by a player). Nothing happens for a player with no connection.
     */
    protected void openWindow(int kind, Inventory inventory, java.util.function.Supplier<Container> container) {
        if (this.playerNetServerHandler == null || this.level == null || this.level.isRemote) {
            return;
        }
        if (this.openContainer != null) {
            this.openContainer.onContainerClosed(this);
        }
        this.windowCount = this.windowCount % 100 + 1;
        this.openContainer = container.get();
        this.openContainer.windowId = this.windowCount;
        this.playerNetServerHandler.sendPacket(new SegmentData(this.windowCount, kind, inventory == null ? "" : inventory.getName(),
                inventory == null ? 0 : inventory.getSizeInventory(), inventory != null && inventory.hasCustomName()));
    }

    public void displayGUIHorse(HorseEntity horse, SlotArray horseInventory) {
        this.displayHorseInventory(horse, horseInventory);
    }

    /** Shows the inventory of the horse the player rides; only the client's own player has a screen. */
    public void displayHorseInventory(Horse horse, Inventory horseInventory) {
    }

    public void displayChest(Inventory chest) {
        this.openWindow(0, chest, () -> new ChestContainer(this.inventory, chest));
    }

    public void displayHopper(HopperTileEntity hopper) {
        this.openWindow(9, hopper, () -> new SlotGridContainer(this.inventory, hopper, new int[5][2], 0, 0));
    }

    public void displayHopperMinecart(HopperMinecart hopperMinecart) {
        this.openWindow(9, hopperMinecart, () -> new SlotGridContainer(this.inventory, hopperMinecart, new int[5][2], 0, 0));
    }

    public void displayWorkbench(int x, int y, int z) {
        this.openWindow(1, null, () -> new ContainerWorkbench(this.inventory, this.level, x, y, z));
    }

    public void displayAnvil(int x, int y, int z) {
        SlotArray slots = new SlotArray("container.repair", false, 3);
        this.openWindow(8, slots, () -> new SlotGridContainer(this.inventory, slots, new int[3][2], 0, 2));
    }

    public void displayFurnace(FurnaceTileEntity furnace) {
        // The result slot counts what is taken out, for the smelting experience and achievements.
        this.openWindow(2, furnace, () -> new SlotGridContainer(this.inventory, furnace, new int[3][2], 0, 0,
                (inventory, i, x, y) -> i == 2 ? new StoredAmountSource(this, inventory, i, x, y) : new Slot(inventory, i, x, y)));
    }

    public void displayMerchant(Merchant merchant, String title) {
    }

    /** Opens the editor of a sign or command block; only the client's own player has one. */
    public void openTileEntityEditor(TileEntity tileEntity) {
    }

    /** A critical hit on the target, shown as particles on the client. */
    public void onCriticalHit(Entity2 target) {
    }

    /** An enchantment's extra damage on the target, shown as particles on the client. */
    public void onMagicCriticalHit(Entity2 target) {
    }

    /** Tells the server the abilities (flying) changed; only the client's own player sends them. */
    public void sendAbilities() {
    }

    /** Closes the open container screen and inventory. */
    public void closeScreen() {
        this.closeOpenInventory();
    }

    /** A player goes through a portal after 80 ticks in it (the client's portal time), at once when it takes no damage. */
    @Override
    public int getMaxInPortalTime() {
        return this.capabilities.disableDamage ? 0 : 80;
    }

    /** How many ticks the item in use has been used so far. */
    public int getItemInUseDuration() {
        return this.itemInUse != null ? this.itemInUse.getMaxItemUseDuration() - this.itemInUseCount : 0;
    }

    /** Whether the sneak key is held; the server only knows the sneaking flag. */
    public boolean isSneakHeld() {
        return this.isSneaking();
    }

    public void addChatComponentMessage(Component message) {
        this.addChatMessage(message);
    }

    /** Pushes the player out of a solid block at the point; the client's own player does it. */
    protected boolean pushOutOfBlocks(double x, double y, double z) {
        return false;
    }

    /** The player's own steps of the AI update (reading the input on the client); nothing here. */
    public void updateActionState() {
    }

    @Override
    protected void updateEntityActionState() {
        super.updateEntityActionState();
        this.updateActionState();
    }

    /** The block the player stands in, its position rounded to the nearest block. */
    public BlockPos getBlockPosition() {
        return new BlockPos(MathHelper.floor(this.posX + 0.5D), MathHelper.floor(this.posY + 0.5D), MathHelper.floor(this.posZ + 0.5D));
    }

    /** Whether the player may run the command; on the server only operators may, so none here. */
    public boolean canUseCommand(int permissionLevel, String command) {
        return false;
    }

    public boolean isPlayerSleeping() {
        return this.sleeping;
    }

    /** The same as isPlayerSleeping. */
    public boolean isSleeping() {
        return this.isPlayerSleeping();
    }

    /** What the player wears and holds, as the renderer reads it. */
    public final PlayerEquipment equipment = new PlayerEquipment(this);
    /** The fishing hook the player has out, or null; the rod is then drawn as a stick. */
    public EntityFishHook itemOverride;
    /** Offset of the drawn body from the position while lying in a bed. */
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    /** A point trailing the player (last tick and now); the cape swings by the gap to it. */
    public double cameraPrevX;
    public double cameraPrevY;
    public double cameraPrevZ;
    public double cameraX;
    public double cameraY;
    public double cameraZ;

    /** Moves the cape's trailing point a quarter of the way to the player; it jumps when more than 10 behind. */
    protected void updateCape() {
        this.cameraPrevX = this.cameraX;
        this.cameraPrevY = this.cameraY;
        this.cameraPrevZ = this.cameraZ;
        double dx = this.posX - this.cameraX;
        double dy = this.posY - this.cameraY;
        double dz = this.posZ - this.cameraZ;
        double limit = 10.0D;
        if (dx > limit || dx < -limit) {
            this.cameraPrevX = this.cameraX = this.posX;
        }
        if (dy > limit || dy < -limit) {
            this.cameraPrevY = this.cameraY = this.posY;
        }
        if (dz > limit || dz < -limit) {
            this.cameraPrevZ = this.cameraZ = this.posZ;
        }
        this.cameraX += (this.posX - this.cameraX) * 0.25D;
        this.cameraY += (this.posY - this.cameraY) * 0.25D;
        this.cameraZ += (this.posZ - this.cameraZ) * 0.25D;
    }

    /** The yaw the body is drawn at while lying in a bed: the bed's direction (0 south, 90 west, 180 north, 270 east). */
    public float getRenderYaw() {
        if (this.level == null) {
            return 0.0F;
        }
        int x = MathHelper.floor(this.posX);
        int y = MathHelper.floor(this.posY);
        int z = MathHelper.floor(this.posZ);
        int direction = this.level.getBlockMetadata(x, y, z) & 3;
        return new float[] {90.0F, 0.0F, 270.0F, 180.0F}[direction];
    }

    /** The cape texture of the player's profile, or null when the player has none. */
    public ResourceLocation getCapeLocation() {
        GameContext game = GameContext.getInstance();
        if (this.gameProfile == null || game == null || game.getSkinManager() == null) {
            return null;
        }
        SkinManager skins = game.getSkinManager();
        com.mojang.authlib.minecraft.MinecraftProfileTexture cape = (com.mojang.authlib.minecraft.MinecraftProfileTexture) skins.getProfileTextures(this.gameProfile).get(com.mojang.authlib.minecraft.MinecraftProfileTexture.Type.CAPE);
        return cape == null ? null : skins.loadSkin(cape, com.mojang.authlib.minecraft.MinecraftProfileTexture.Type.CAPE);
    }

    public boolean hasCape() {
        return this.getCapeLocation() != null;
    }

    /** No player here only watches (this version has no spectator mode). */
    public boolean isSpectator() {
        return false;
    }

    public boolean isPlayerFullyAsleep() {
        return this.sleeping && this.sleepTimer >= 100;
    }

    public void wakeUpPlayer(boolean immediately, boolean updateWorld, boolean setSpawn) {
        this.setSize(0.6F, 1.8F);
        this.sleeping = false;
        this.sleepTimer = immediately ? 0 : 100;
    }

    /** Alive again after dying: the death animation starts over, and a player removed from its world joins it again. */
    public void revive() {
        this.deathTime = 0;
        if (this.isDead) {
            this.isDead = false;
            this.level.playerEntities.remove(this);
            this.level.spawnEntityInWorld(this);
        }
    }

    @Override
    protected boolean isMovementBlocked() {
        return this.getHealth() <= 0.0F || this.isPlayerSleeping();
    }

    @Override
    public void onUpdate() {
        this.updateCape();
        if (this.itemInUse != null) {
            ItemStack2 current = this.inventory.getCurrentItem();
            if (current == this.itemInUse) {
                if (--this.itemInUseCount == 0 && this.level != null && !this.level.isRemote) {
                    this.onItemUseFinish();
                }
            } else {
                this.clearItemInUse();
            }
        }
        if (this.sleeping) {
            if (this.sleepTimer < 100) {
                ++this.sleepTimer;
            }
        } else if (this.sleepTimer > 0 && ++this.sleepTimer >= 110) {
            this.sleepTimer = 0;
        }
        super.onUpdate();
        if (this.level != null && !this.level.isRemote) {
            this.foodStats.onUpdate(this);
        }
        if (this.capabilities.isFlying && !this.capabilities.allowFlying) {
            this.capabilities.isFlying = false;
        }
    }

    protected void onItemUseFinish() {
        if (this.itemInUse != null) {
            ItemStack2 result = this.itemInUse.onItemUseFinish(this.level, this);
            this.inventory.setInventorySlotContents(this.inventory.currentItem, result.stackSize == 0 ? null : result);
            this.clearItemInUse();
        }
    }

    @Override
    public void onLivingUpdate() {
        if (this.flyToggleTimer > 0) {
            --this.flyToggleTimer;
        }
        this.sneakOffset *= 0.4F;
        this.prevCameraYaw = this.cameraYaw;
        super.onLivingUpdate();
        this.jumpMovementFactor = this.isSprinting() ? 0.026F : 0.02F;
        this.setAIMoveSpeed((float) this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).getAttributeValue());
        if (this.getHealth() > 0.0F && this.level != null) {
            for (Object o : this.level.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.expand(1.0D, 0.5D, 1.0D))) {
                Entity2 entity = (Entity2) o;
                if (!entity.isDead) {
                    entity.onCollideWithPlayer(this);
                }
            }
        }
    }

    @Override
    protected void jump() {
        super.jump();
        this.addExhaustion(this.isSprinting() ? 0.8F : 0.2F);
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isEntityInvulnerable() || this.capabilities.disableDamage && !source.equals(DamageSource.outOfWorld)) {
            return false;
        }
        if (this.isPlayerSleeping() && this.level != null && !this.level.isRemote) {
            this.wakeUpPlayer(true, true, false);
        }
        return amount != 0.0F && super.attackEntityFrom(source, amount);
    }

    /**
     * Hits the entity with the attack damage, knocking back on a sprint hit and wearing the held tool.
     */
    public void attackTargetEntityWithCurrentItem(Entity2 target) {
        if (!target.canAttackWithItem()) {
            return;
        }
        // The held item's modifiers (a weapon's damage) count while it is held.
        AttributeInstance attack = this.getEntityAttribute(SharedMonsterAttributes.attackDamage);
        ItemStack2 held = this.getCurrentEquippedItem();
        java.util.Collection<?> modifiers = held == null ? java.util.Collections.emptyList() : held.getItem().getAttributeModifiers().get(attack.getAttribute().getAttributeUnlocalizedName());
        modifiers.forEach(modifier -> attack.applyModifier((AttributeModifier) modifier));
        float damage = (float) attack.getAttributeValue();
        modifiers.forEach(modifier -> attack.removeModifier((AttributeModifier) modifier));
        if (damage > 0.0F && target.attackEntityFrom(DamageSource.causePlayerDamage(this), damage)) {
            this.addExhaustion(0.3F);
            if (this.isSprinting()) {
                double rad = this.rotationYaw * Math.PI / 180.0D;
                target.addVelocity(-Math.sin(rad) * 0.5D, 0.1D, Math.cos(rad) * 0.5D);
                this.motionX *= 0.6D;
                this.motionZ *= 0.6D;
                this.setSprinting(false);
            }
            if (target instanceof EntityLivingBase) {
                this.setLastAttacker(target);
            }
            if (held != null && held.isItemStackDamageable() && target instanceof EntityLivingBase) {
                held.damageItem(1, this);
                if (held.stackSize <= 0) {
                    this.inventory.setInventorySlotContents(this.inventory.currentItem, null);
                }
            }
        }
    }

    /**
     * Right-clicks the entity: the entity's own reaction first, then the held item's.
     */
    public boolean interactWith(Entity2 target) {
        if (target.interact(this)) {
            return true;
        }
        ItemStack2 held = this.getCurrentEquippedItem();
        if (held != null && target instanceof EntityLivingBase) {
            if (held.interactWithEntity(this, (EntityLivingBase) target)) {
                if (held.stackSize <= 0) {
                    this.inventory.setInventorySlotContents(this.inventory.currentItem, null);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Whether this player may hurt the other: only where the server allows players to fight.
     */
    public boolean canAttackPlayer(PlayerMP other) {
        return !(this.level instanceof ServerWorld) || ((ServerWorld) this.level).getServer().isPvpEnabled();
    }

    /**
     * Counts the statistic (or earns the achievement) for this player.
     */
    public void addStat(StatList.Stat stat, int amount) {
        if (stat != null) {
            Integer old = this.stats.get(stat.statId);
            this.stats.put(stat.statId, (old == null ? 0 : old) + amount);
        }
    }

    public void addStat(StatList.Stat stat) {
        this.addStat(stat, 1);
    }

    public void triggerAchievement(StatList.Stat stat) {
        this.addStat(stat, 1);
    }

    public int readStat(StatList.Stat stat) {
        Integer value = this.stats.get(stat.statId);
        return value == null ? 0 : value;
    }

    /** The counted statistics by their ids, as the statistics screen asks for them. */
    public java.util.Map<String, Integer> getStatCounts() {
        return new java.util.HashMap<String, Integer>(this.stats);
    }

    /** A mob the player killed is counted under its kind (stat.killEntity.Cow ...). */
    @Override
    public void onKillEntity(EntityLivingBase victim) {
        String name = EntityFactory.getEntityString(victim);
        if (name != null) {
            this.addStat(new StatList.Stat("stat.killEntity." + name, false));
        }
    }

    /** Killed by a mob: counted under the mob's kind (stat.entityKilledBy.Zombie ...). */
    @Override
    public void onDeath(DamageSource source) {
        String name = source.getEntity() == null ? null : EntityFactory.getEntityString(source.getEntity());
        if (name != null) {
            this.addStat(new StatList.Stat("stat.entityKilledBy." + name, false));
        }
        super.onDeath(source);
    }

    public int getScore() {
        return this.score;
    }

    public void addScore(int points) {
        this.score += points;
    }

    /** Extra points on top of the score (AverageValueRule counts score plus bonus). */
    private int bonus;

    public int getBonus() {
        return this.bonus;
    }

    public void addBonus(int points) {
        this.bonus += points;
    }

    /**
     * Throws the stack out in front of the player (scattered in all directions when dying).
     */
    public EntityItem dropPlayerItemWithRandomChoice(ItemStack2 stack, boolean scatter) {
        if (stack == null || stack.stackSize == 0 || this.level == null) {
            return null;
        }
        EntityItem item = new EntityItem(this.level, this.posX, this.posY - 0.30000001192092896D + this.getEyeHeight(), this.posZ, stack);
        item.pickupDelay = 40;
        if (scatter) {
            float speed = this.random.nextFloat() * 0.5F;
            float angle = this.random.nextFloat() * (float) Math.PI * 2.0F;
            item.motionX = -Math.sin(angle) * speed;
            item.motionZ = Math.cos(angle) * speed;
            item.motionY = 0.20000000298023224D;
        } else {
            double yaw = this.rotationYaw / 180.0F * Math.PI;
            double pitch = this.rotationPitch / 180.0F * Math.PI;
            item.motionX = -Math.sin(yaw) * Math.cos(pitch) * 0.3F;
            item.motionZ = Math.cos(yaw) * Math.cos(pitch) * 0.3F;
            item.motionY = -Math.sin(pitch) * 0.3F + 0.1F;
        }
        this.level.spawnEntityInWorld(item);
        return item;
    }

    public void onItemPickup(Entity2 item, int count) {
    }

    /** Adds experience points; each level needs 17 points. */
    public void addExperience(int points) {
        this.experience += points / 17.0F;
        while (this.experience >= 1.0F) {
            this.experience -= 1.0F;
            ++this.experienceLevel;
        }
    }

    @Override
    public boolean isEntityInvulnerable() {
        return this.capabilities.disableDamage;
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        tag.setTag("Inventory", this.inventory.writeToNBT(new NbtList()));
        tag.setInteger("SelectedItemSlot", this.inventory.currentItem);
        tag.setBoolean("Sleeping", this.sleeping);
        tag.setShort("SleepTimer", (short) this.sleepTimer);
        tag.setInteger("XpLevel", this.experienceLevel);
        tag.setFloat("XpP", this.experience);
        tag.setInteger("Score", this.score);
        NBTTagCompound counts = new NBTTagCompound();
        for (java.util.Map.Entry<String, Integer> count : this.stats.entrySet()) {
            counts.setInteger(count.getKey(), count.getValue());
        }
        tag.setTag("Stats", counts);
        this.capabilities.writeCapabilitiesToNBT(tag);
        this.foodStats.writeNBT(tag);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.inventory.readFromNBT(tag.getTagList("Inventory", 10));
        this.inventory.currentItem = tag.getInteger("SelectedItemSlot");
        this.sleeping = tag.getBoolean("Sleeping");
        this.sleepTimer = tag.getShort("SleepTimer");
        this.experienceLevel = tag.getInteger("XpLevel");
        this.experience = tag.getFloat("XpP");
        this.score = tag.getInteger("Score");
        NBTTagCompound counts = tag.getCompoundTag("Stats");
        for (String id : (java.util.Set<String>) counts.keySet()) {
            this.stats.put(id, counts.getInteger(id));
        }
        this.capabilities.readCapabilitiesFromNBT(tag);
        this.foodStats.readNBT(tag);
    }

    /** The player's name (getCommandSenderName), as the name tags show it. */
    public String getName() {
        return this.getCommandSenderName();
    }

    /** The scoreboard of the player's world. */
    public Scoreboard getScoreboard() {
        return this.level.getScoreboard();
    }

    public float getDistanceTo(Entity2 other) {
        return this.getDistanceToEntity(other);
    }
}
