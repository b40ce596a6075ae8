/*
 * Runs the local player's actions on the world and sends a matching packet for each one over the
 * connection. Block breaking works tick by tick. damageBlock starts a hit on a position.
 * updateBlockBreak is then called each tick and adds the block's relative hardness to
 * breakProgress until it reaches 1. canInteractWithBlock then removes the block locally. Moving to
 * another position or switching the held item starts the hit over. The current GameMode decides
 * instant creative breaking, adventure limits and reach. Before most actions, syncSelectedSlot
 * sends the hotbar slot if it changed, so the server has the right slot before the action packet
 * arrives.
 */
package unnamed;

public class PlayerInteractionController {
   private final GameContext client;

   private final NetworkConnection connection;
   /**
    * The position being hit. The -1 defaults only mean no hit has started yet.
    */
   private int blockX = -1;
   private int blockY = -1;
   private int blockZ = -1;

   /**
    * The item held when the current hit began. isSameTarget compares against it to tell whether
    * the hit should go on.
    */
   private ItemStack2 currentTarget;
   /**
    * Sum of per-tick relative hardness. The block breaks once this reaches 1.0.
    */
   private float breakProgress;
   /**
    * Counts ticks of the current hit and is used only to space out the hitting sound.
    */
   private float breakTicks;
   /**
    * Cooldown in ticks, set to 5 after a creative hit or a finished break. updateBlockBreak counts
    * it down before it will hit again.
    */
   private int blockHitDelay;

   private boolean isHittingBlock;

   private GameMode gameType = GameMode.SURVIVAL;

   /** While set, the player is held still at a fixed spot with a slowly turning view. */
   private boolean viewLocked;

   public boolean isViewLocked() {
      return this.viewLocked;
   }

   public void setViewLocked(boolean locked) {
      this.viewLocked = locked;
   }

   private int lastSlot;

   public PlayerInteractionController(GameContext client, NetworkConnection connection) {
      this.client = client;
      this.connection = connection;
   }

   /**
    * Breaks the block through canInteractWithBlock only when world.extinguishFire returns false
    * for that face.
    */
   public static void clickBlockCreative(GameContext client, PlayerInteractionController controller, int x, int y, int z, int face) {
      if (!client.world.extinguishFire(client.player, x, y, z, face)) {
         controller.canInteractWithBlock(x, y, z, face);
      }

   }

   public void attackEntity(PlayerMP player) {
      this.gameType.configureCapabilities(player.capabilities);
   }

   public boolean isInCreativeMode() {
      return false;
   }

   public void setGameType(GameMode mode) {
      this.gameType = mode;
      mode.configureCapabilities(this.client.player.capabilities);
   }

   public void resetRotation(PlayerMP player) {
      player.rotationYaw = -180.0F;
   }

   public boolean hasExtendedReach() {
      return this.gameType.isSurvivalOrAdventure();
   }

   /**
    * Removes the block locally and returns whether the world changed. It returns false early for
    * air, for a position adventure mode forbids, or for a creative player holding a WeaponItem.
    * Outside creative, the held item takes the use and is removed from the hand once its stackSize
    * reaches 0.
    */
   public boolean canInteractWithBlock(int x, int y, int z, int face) {
      if (this.gameType.isAdventure() && !this.client.player.canBreakInAdventure(x, y, z)) {
         return false;
      }

      if (this.gameType.isCreative() && this.client.player.getHeldItem() != null && this.client.player.getHeldItem().getItem() instanceof WeaponItem) {
         return false;
      }

      World world = this.client.world;
      Block source = world.getBlock(x, y, z);
      if (source.getMaterial() == Material.air) {
         return false;
      } else {
         // 2001: block break effect, metadata packed above the block id
         world.playAuxSFX(2001, x, y, z, Block.getIdFromBlock(source) + (world.getBlockMetadata(x, y, z) << 12));
         // Metadata is read before the block is set to air, so onBlockDestroyedByPlayer still gets
         // the old value.
         int sourceMetadata = world.getBlockMetadata(x, y, z);
         boolean changed = world.setBlockToAir(x, y, z);
         if (changed) {
            source.onBlockDestroyedByPlayer(world, x, y, z, sourceMetadata);
         }

         // Only blockY is reset, so a later isSameTarget check on the broken position fails for
         // any y other than -1.
         this.blockY = -1;
         if (!this.gameType.isCreative()) {
            ItemStack2 heldItem = this.client.player.getCurrentEquippedItem();
            if (heldItem != null) {
               heldItem.onBlockDestroyed(world, source, x, y, z, this.client.player);
               if (heldItem.stackSize == 0) {
                  this.client.player.destroyCurrentEquippedItem();
               }
            }
         }

         return changed;
      }
   }

   /**
    * Starts a hit. In creative the block breaks at once and a 5-tick cooldown begins. Otherwise a
    * new hit starts only when no hit is running or the target changed, and an abandon packet (1)
    * is sent first for the old position.
    */
   public void damageBlock(int x, int y, int z, int face) {
      if (!this.gameType.isAdventure() || this.client.player.canBreakInAdventure(x, y, z)) {
         if (this.gameType.isCreative()) {
            this.connection.sendPacket(new EntityDataPacket(0, x, y, z, face));
            clickBlockCreative(this.client, this, x, y, z, face);
            this.blockHitDelay = 5;
         } else if (!this.isHittingBlock || !this.isSameTarget(x, y, z)) {
            if (this.isHittingBlock) {
               this.connection.sendPacket(new EntityDataPacket(1, this.blockX, this.blockY, this.blockZ, face));
            }

            this.connection.sendPacket(new EntityDataPacket(0, x, y, z, face));
            Block source = this.client.world.getBlock(x, y, z);
            // Whether the clicked block is anything other than air. onBlockClicked runs only on
            // the first hit, while breakProgress is still 0.
            boolean instaFinished = source.getMaterial() != Material.air;
            if (instaFinished && this.breakProgress == 0.0F) {
               source.onBlockClicked(this.client.world, x, y, z, this.client.player);
            }

            // Relative hardness of 1 or more per tick breaks the block in one hit. Otherwise the
            // hit state is stored for updateBlockBreak.
            if (instaFinished && source.getRelativeHardness(this.client.player, this.client.player.level, x, y, z) >= 1.0F) {
               this.canInteractWithBlock(x, y, z, face);
            } else {
               this.isHittingBlock = true;
               this.blockX = x;
               this.blockY = y;
               this.blockZ = z;
               this.currentTarget = this.client.player.getHeldItem();
               this.breakProgress = 0.0F;
               this.breakTicks = 0.0F;
               // With breakProgress at 0, the stage sent is (int)(0 * 10) - 1 = -1.
               this.client.world.sendBlockBreakProgress(this.client.player.getEntityId(), this.blockX, this.blockY, this.blockZ, (int)(this.breakProgress * 10.0F) - 1);
            }

         }
      }
   }

   /**
    * Sends the abandon packet only if a hit was running. It always clears the progress and sends
    * stage -1 for the last position.
    */
   public void cancelBlockBreak() {
      if (this.isHittingBlock) {
         this.connection.sendPacket(new EntityDataPacket(1, this.blockX, this.blockY, this.blockZ, -1));
      }

      this.isHittingBlock = false;
      this.breakProgress = 0.0F;
      this.client.world.sendBlockBreakProgress(this.client.player.getEntityId(), this.blockX, this.blockY, this.blockZ, -1);
   }

   /**
    * Called each tick while the player keeps hitting. It counts down the cooldown, repeats
    * creative breaks every 5 ticks, or adds progress. If the position or held item no longer
    * matches, it hands over to damageBlock.
    */
   public void updateBlockBreak(int x, int y, int z, int face) {
      this.syncSelectedSlot();
      if (this.blockHitDelay > 0) {
         --this.blockHitDelay;
      } else if (this.gameType.isCreative()) {
         this.blockHitDelay = 5;
         this.connection.sendPacket(new EntityDataPacket(0, x, y, z, face));
         clickBlockCreative(this.client, this, x, y, z, face);
      } else if (this.isSameTarget(x, y, z)) {
         Block sourceBlock = this.client.world.getBlock(x, y, z);
         if (sourceBlock.getMaterial() == Material.air) {
            this.isHittingBlock = false;
         } else {
            // Example: hardness 0.25 per tick reaches 1.0 on the fourth tick. The stages sent
            // along the way are 1, 4 and 6, then -1 once the progress resets.
            this.breakProgress += sourceBlock.getRelativeHardness(this.client.player, this.client.player.level, x, y, z);
            // breakTicks is 0, 4, 8 and so on when the sound plays, so it sounds every fourth
            // tick. Volume is (v + 1) / 8, and the two pitch factors multiply to 0.5.
            if (this.breakTicks % 4.0F == 0.0F) {
               this.client.getSoundHandler().playSound(new ParticleEffect(new ResourceLocation(sourceBlock.stepSound.getStepSound()), (sourceBlock.stepSound.getVolume() + 1.0F) / 8.0F, sourceBlock.stepSound.getPitch() * 10.125F * 0.049382716F, (float)x + 0.5F, (float)y + 0.5F, (float)z + 0.5F));
            }

            ++this.breakTicks;
            if (this.breakProgress >= 1.0F) {
               this.isHittingBlock = false;
               // Packet 2 reports the finished break before the block is removed locally.
               this.connection.sendPacket(new EntityDataPacket(2, x, y, z, face));
               this.canInteractWithBlock(x, y, z, face);
               this.breakProgress = 0.0F;
               this.breakTicks = 0.0F;
               this.blockHitDelay = 5;
            }

            this.client.world.sendBlockBreakProgress(this.client.player.getEntityId(), this.blockX, this.blockY, this.blockZ, (int)(this.breakProgress * 10.0F) - 1);
         }
      } else {
         this.damageBlock(x, y, z, face);
      }

   }

   public float getBlockReachDistance() {
      return this.gameType.isCreative() ? 5.0F : 4.5F;
   }

   /**
    * If the channel is open, it processes received packets. Otherwise it calls onDisconnect with
    * the manager's exit message, or with a fixed text when that message is null.
    */
   public void disconnectFromServer() {
      this.syncSelectedSlot();
      if (this.connection.getNetworkManager().isChannelOpen()) {
         this.connection.getNetworkManager().processReceivedPackets();
      } else if (this.connection.getNetworkManager().getExitMessage() != null) {
         this.connection.getNetworkManager().getNetHandler().onDisconnect(this.connection.getNetworkManager().getExitMessage());
      } else {
         this.connection.getNetworkManager().getNetHandler().onDisconnect(new TextComponent("Disconnected from server"));
      }

   }

   /**
    * True when the position matches and the held item counts as the same: both null, or the same
    * item with equal tags and either a damageable item or equal damage. So a tool wearing down
    * does not start the hit over.
    */
   private boolean isSameTarget(int x, int y, int z) {
      ItemStack2 newTarget = this.client.player.getHeldItem();
      boolean sameTypes = this.currentTarget == null && newTarget == null || this.currentTarget != null && newTarget != null && newTarget.getItem() == this.currentTarget.getItem() && ItemStack2.areTagsEqual(newTarget, this.currentTarget) && (newTarget.isDamageable() || newTarget.getItemDamage() == this.currentTarget.getItemDamage());
      return x == this.blockX && y == this.blockY && z == this.blockZ && sameTypes;
   }

   /**
    * Sends HeldSlotPacket only when the hotbar slot differs from the last one sent.
    */
   private void syncSelectedSlot() {
      int syncedSlot = this.client.player.inventory.currentItem;
      if (syncedSlot != this.lastSlot) {
         this.lastSlot = syncedSlot;
         this.connection.sendPacket(new HeldSlotPacket(this.lastSlot));
      }

   }

   /**
    * The three offsets are the hit point relative to the block's corner. Block activation is
    * skipped while sneaking with an item in hand. If a block-type item cannot go on that side, it
    * returns false before any packet is sent.
    */
   public boolean useItemOnBlock(PlayerMP player, World world, ItemStack2 stack, int x, int y, int z, int face, Vec3 facingCoord) {
      this.syncSelectedSlot();
      float blockX = (float)facingCoord.xCoord - (float)x;
      float blockY = (float)facingCoord.yCoord - (float)y;
      float blockZ = (float)facingCoord.zCoord - (float)z;
      boolean didOnActivated = false;
      if ((!player.isSneaking() || player.getHeldItem() == null) && world.getBlock(x, y, z).onBlockActivated(world, x, y, z, player, face, blockX, blockY, blockZ)) {
         didOnActivated = true;
      }

      if (!didOnActivated && stack != null && stack.getItem() instanceof InteractableBlock) {
         InteractableBlock activatable = (InteractableBlock)stack.getItem();
         if (!activatable.canPlaceOnSide(world, x, y, z, face, player, stack)) {
            return false;
         }
      }

      this.connection.sendPacket(new HitEffectPacket(x, y, z, face, player.inventory.getCurrentItem(), blockX, blockY, blockZ));
      if (didOnActivated) {
         return true;
      } else if (stack == null) {
         return false;
      } else if (this.gameType.isCreative()) {
         // creative placement must not consume the stack or its damage
         int metadata = stack.getItemDamage();
         int stackSize = stack.stackSize;
         // Damage and stack size are saved first and written back afterwards.
         boolean result = stack.tryPlaceItemIntoWorld(player, world, x, y, z, face, blockX, blockY, blockZ);
         stack.setItemDamage(metadata);
         stack.stackSize = stackSize;
         return result;
      } else {
         return stack.tryPlaceItemIntoWorld(player, world, x, y, z, face, blockX, blockY, blockZ);
      }
   }

   /**
    * Sends a use packet with no block position. It returns false when useItemRightClick returned
    * the same stack with an unchanged size. Otherwise the result takes the current slot, and an
    * empty result clears it.
    */
   public boolean useItem(PlayerMP player, World world, ItemStack2 stack) {
      this.syncSelectedSlot();
      this.connection.sendPacket(new HitEffectPacket(-1, -1, -1, 255, player.inventory.getCurrentItem(), 0.0F, 0.0F, 0.0F));
      int previousSize = stack.stackSize;
      ItemStack2 newStack = stack.useItemRightClick(world, player);
      if (newStack == stack && (newStack == null || newStack.stackSize == previousSize)) {
         return false;
      } else {
         player.inventory.mainInventory[player.inventory.currentItem] = newStack;
         if (newStack.stackSize == 0) {
            player.inventory.mainInventory[player.inventory.currentItem] = null;
         }

         return true;
      }
   }

   public ClientPlayer createPlayer(World level, SessionParams params) {
      return new ClientPlayer(this.client, level, this.client.getSession(), this.connection, params);
   }

   /**
    * For the client's own player, it records the distance from the eye position to the hit point
    * and the time in milliseconds for ReachDisplay, then attacks.
    */
   public void attackTarget(PlayerMP player, Entity2 target) {
      if (player == this.client.player) {
         // remember the hit distance for the reach display
         Vec3 playerEyePos = this.client.renderViewEntity.getPosition(1.0F);
         ReachDisplay.lastRange = this.client.objectMouseOver.hitVec.distanceTo(playerEyePos);
         ReachDisplay.lastAttackTime = System.currentTimeMillis();
      }

      this.syncSelectedSlot();
      this.connection.sendPacket(new ActionPacket(target, ActionType.ATTACK));
      player.attackTargetEntityWithCurrentItem(target);
   }

   public boolean interactWithEntity(PlayerMP player, Entity2 target) {
      this.syncSelectedSlot();
      this.connection.sendPacket(new ActionPacket(target, ActionType.INTERACT));
      return player.interactWith(target);
   }

   /**
    * The transaction id is taken before slotClick runs. The packet carries the local click result,
    * so the server can compare it with its own.
    */
   public ItemStack2 windowClick(int windowId, int slotId, int button, int mode, PlayerMP player) {
      short actionNumber = player.openContainer.getNextTransactionId(player.inventory);
      ItemStack2 clickResult = player.openContainer.slotClick(slotId, button, mode, player);
      this.connection.sendPacket(new ClickWindowPacket(windowId, slotId, button, mode, clickResult, actionNumber));
      return clickResult;
   }

   public void sendButtonClick(int window, int button) {
      this.connection.sendPacket(new ButtonClickPacket(window, button));
   }

   public void sendCreativeSlot(ItemStack2 stack, int slot) {
      if (this.gameType.isCreative()) {
         this.connection.sendPacket(new CreativeSlotPacket(slot, stack));
      }

   }

   /**
    * Slot -1 in CreativeSlotPacket is sent only in creative with a non-null stack.
    */
   public void sendCreativeDrop(ItemStack2 stack) {
      if (this.gameType.isCreative() && stack != null) {
         this.connection.sendPacket(new CreativeSlotPacket(-1, stack));
      }

   }

   public void releaseUseItem(PlayerMP player) {
      this.syncSelectedSlot();
      // Packet 5 is sent before the item use stops locally.
      this.connection.sendPacket(new EntityDataPacket(5, 0, 0, 0, 255));
      player.stopUsingItem();
   }

   public boolean isSurvivalOrAdventure() {
      return this.gameType.isSurvivalOrAdventure();
   }

   public boolean isNotCreative() {
      return !this.gameType.isCreative();
   }

   public boolean isCreative() {
      return this.gameType.isCreative();
   }

   public boolean extendedReach() {
      return this.gameType.isCreative();
   }

   public boolean isRidingHorse() {
      return this.client.player.isRiding() && this.client.player.ridingEntity instanceof HorseEntity;
   }
}
