package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The server's listener of one player's connection in the PLAY state (set when the player joins):
 * it runs the commands the player types and passes other chat on, moves the player, digs and
 * places through the player's TickHandler (ticked here), and applies inventory clicks.
 */
public class ServerPlayHandler implements PacketHandler, Tickable {
    private static final Logger logger = LogManager.getLogger();
    private final MinecraftServer server;
    private final PacketHandler2 connection;
    private final PlayerMP player;
    /** The player's digging and using; the demo's kind in a demo. */
    private final TickHandler tickHandler;

    public ServerPlayHandler(MinecraftServer server, PacketHandler2 connection, PlayerMP player) {
        this.server = server;
        this.connection = connection;
        this.player = player;
        this.tickHandler = server.isDemo() ? new DemoTickHandler(player.level) : new TickHandler(player.level);
        this.tickHandler.player = player;
        this.tickHandler.setGameType(server.getPlayerList().getGameType(player.level));
        // Registered last, once every field is set, so no packet finds a half-built handler.
        connection.setNetHandler(this);
    }

    public TickHandler getTickHandler() {
        return this.tickHandler;
    }

    /** What the client was last told: the inventory's stacks, health, food, saturation and experience. */
    private final ItemStack2[] sentStacks = new ItemStack2[40];
    /**
     * Starts empty, so on the first tick it differs from the six current values and the full
     * status is sent.
     */
    private float[] sentStatus = new float[0];

    @Override
    public void tick() {
        // Digging runs first so its results reach the client this tick. The portal comes last, so
        // a transfer's resets are sent on the next tick.
        this.tickHandler.tick();
        this.sendChanges();
        this.sendContainerChanges();
        this.travelThroughPortal();
    }

    /** Sends the client what changed of its player since the last tick. */
    private void sendChanges() {
        // Slots 0 to 39 are compared with what was last sent, and only changed slots go out.
        for (int i = 0; i < this.sentStacks.length; ++i) {
            ItemStack2 stack = this.player.inventory.getStackInSlot(i);
            if (!ItemStack2.areItemStacksEqual(this.sentStacks[i], stack)) {
                this.sentStacks[i] = ItemStack2.copyItemStack(stack);
                this.connection.sendPacket(new SetSlotPacket(0, i, stack));
            }
        }
        FoodStats food = this.player.getFoodStats();
        float[] status = {this.player.getHealth(), food.getFoodLevel(), food.getSaturation(), this.player.experience, this.player.experienceTotal, this.player.experienceLevel};
        if (!java.util.Arrays.equals(status, this.sentStatus)) {
            this.sentStatus = status;
            this.connection.sendPacket(new PacketData(this.player.getHealth(), food.getFoodLevel(), food.getSaturation()));
            this.connection.sendPacket(new FloatIntPairPacket(this.player.experience, this.player.experienceTotal, this.player.experienceLevel));
        }
    }

    /** A dead player asks to come back; the statistics screen asks for the player's statistics. */
    @Override
    public void handle(ClientStatusPacket packet) {
        // Respawns only a dead player; a living player's request is ignored.
        if (packet.getStatus() == ClientStatusState.PERFORM_RESPAWN && this.player.getHealth() <= 0.0F) {
            this.server.getPlayerList().respawnPlayer(this.player);
        } else if (packet.getStatus() == ClientStatusState.REQUEST_STATS) {
            this.connection.sendPacket(new StatisticsPacket(this.player.getStatCounts()));
        }
    }

    /**
     * A player that stood in a portal (PortalBlock.onEntityCollidedWithBlock) for its portal time
     * goes to the nether, or from the nether back to the overworld.
     */
    private void travelThroughPortal() {
        if (!this.player.inPortal) {
            this.player.portalCounter = 0;
        } else if (this.player.portalCounter++ >= this.player.getMaxInPortalTime()) {
            this.player.portalCounter = 0;
            this.player.timeUntilPortal = this.player.getPortalCooldown();
            this.server.getPlayerList().transferPlayerToDimension(this.player, this.player.dimension == -1 ? 0 : -1);
            // The client made its player anew: the inventory, held slot and status are told again.
            java.util.Arrays.fill(this.sentStacks, null);
            this.sentStatus = new float[0];
            this.connection.sendPacket(new ByteTag(this.player.inventory.currentItem));
            this.tickHandler.setWorld(this.player.level);
        }
    }

    /**
     * The slots of the player's open container that changed go to the client; a container the
     * player may no longer use (walked away, block gone) is closed.
     */
    private void sendContainerChanges() {
        Container container = this.player.openContainer;
        if (container == null) {
            return;
        }
        // Checked before sending, so no slot of a container the player can't use reaches the
        // client.
        if (!container.canInteractWith(this.player)) {
            this.closeContainer();
            return;
        }
        for (Object o : container.detectChanges()) {
            Slot slot = (Slot) o;
            this.connection.sendPacket(new SetSlotPacket(container.windowId, slot.inTile, slot.getStack()));
        }
    }

    private void closeContainer() {
        // The container is told first, while player.openContainer still points at it.
        this.player.openContainer.onContainerClosed(this.player);
        this.player.openContainer = null;
        this.player.closeScreen();
    }

    /** A line starting with "/" is a command; other lines are chat, shown to everybody. */
    @Override
    public void handle(TextMessage packet) {
        String message = packet.getMessage().trim();
        // The slash is passed on with the command; a line that is blank after trimming is dropped.
        if (message.startsWith("/")) {
            this.server.getCommandManager().execute(this.player, message);
        } else if (!message.isEmpty()) {
            Component chat = new ChatComponentTranslation("chat.type.text", this.player.getCommandSenderName(), message);
            this.server.sendMessage(chat);
            this.server.getPlayerList().sendPacketToAllPlayers(new ChatPacket(chat));
        }
    }

    /** Movement: position when moving, rotation when turning (the client is trusted). */
    @Override
    public void handle(WidgetState packet) {
        double x = packet.isLocked() ? packet.getMinX() : this.player.posX;
        double y = packet.isLocked() ? packet.getMinY() : this.player.posY;
        double z = packet.isLocked() ? packet.getMaxX() : this.player.posZ;
        float yaw = packet.isEnabled() ? packet.getScale() : this.player.rotationYaw;
        float pitch = packet.isEnabled() ? packet.getSpread() : this.player.rotationPitch;
        // A fall is counted along the client's moves; the server's own gravity moves the player one tick at most.
        this.player.updateFallState(y - this.player.posY, packet.isVisible());
        this.player.setPositionAndRotation(x, y, z, yaw, pitch);
        this.player.onGround = packet.isVisible();
        this.player.motionY = 0.0D;
    }

    /**
     * Digging: 0 starts on a block, 1 stops, 2 finishes; 5 lets go of the item in use (the bow).
     * PlayerInteractionController sends the action, then x, y, z and the face.
     */
    @Override
    public void handle(EntityDataPacket packet) {
        int x = packet.getEntityId(), y = packet.getSlot(), z = packet.getValue();
        // Other action ids do nothing.
        if (packet.getTypeId() == 0) {
            this.tickHandler.handleInput(x, y, z, packet.getMeta());
        } else if (packet.getTypeId() == 1) {
            this.tickHandler.cancelDestroyingBlock(x, y, z);
        } else if (packet.getTypeId() == 2) {
            this.tickHandler.handleMove(x, y, z);
        } else if (packet.getTypeId() == 5) {
            this.player.stopUsingItem();
        }
    }

    /** Placing or using: face 255 uses the held item in the air, other faces on the block. */
    @Override
    public void handle(HitEffectPacket packet) {
        ItemStack2 held = this.player.inventory.getCurrentItem();
        // Face 255 with an empty hand does nothing.
        if (packet.getBlockMeta() == 255) {
            if (held != null) {
                this.tickHandler.canUseItem(this.player, this.player.level, held);
            }
        } else {
            this.tickHandler.canUseItemAt(this.player, this.player.level, held, packet.getBlockX(), packet.getBlockY(), packet.getBlockZ(), packet.getBlockMeta(),
                    packet.getOffsetX(), packet.getOffsetY(), packet.getOffsetZ());
        }
        // A used-up stack is cleared from the slot instead of leaving a zero-size stack behind.
        held = this.player.inventory.getCurrentItem();
        if (held != null && held.stackSize == 0) {
            this.player.inventory.mainInventory[this.player.inventory.currentItem] = null;
        }
    }

    @Override
    public void handle(HeldSlotPacket packet) {
        // Only slots 0 to 8; other values are ignored.
        if (packet.getSlot() >= 0 && packet.getSlot() < 9) {
            this.player.inventory.currentItem = packet.getSlot();
        }
    }

    @Override
    public void handle(ActionPacket packet) {
        Entity2 target = this.player.level.getEntityById(packet.getEntityId());
        // An unknown id or the player itself is ignored; any action but ATTACK interacts.
        if (target != null && target != this.player) {
            if (packet.getAction() == ActionType.ATTACK) {
                this.player.attackTargetEntityWithCurrentItem(target);
            } else {
                this.player.interactWith(target);
            }
        }
    }

    /** The player's own inventory (window 0) while its screen is open: made at the first click, closed with the screen. */
    private Container inventoryContainer;

    @Override
    public void handle(ClickWindowPacket packet) {
        if (packet.getWindowId() == 0 && this.inventoryContainer == null) {
            this.inventoryContainer = new ContainerWorkbench(this.player.inventory, this.player.level);
        }
        Container container = packet.getWindowId() == 0 ? this.inventoryContainer : this.player.openContainer;
        // A click for a window that isn't open, such as one sent after closing, is dropped.
        if (container != null && container.windowId == packet.getWindowId()) {
            container.slotClick(packet.getSlotId(), packet.getButton(), packet.getMode(), this.player);
        }
    }

    /** A creative player puts a stack into a slot of the own inventory. */
    @Override
    public void handle(CreativeSlotPacket packet) {
        if (this.tickHandler.isCreative() && packet.getSlot() >= 0) {
            // With the inventory screen closed, a throwaway container puts the stack into the
            // inventory.
            Container container = this.inventoryContainer != null ? this.inventoryContainer : new ContainerWorkbench(this.player.inventory, this.player.level);
            container.putStackInSlot(packet.getSlot(), packet.getStack());
        }
    }

    @Override
    public void handle(SignData packet) {
        TileEntity tileEntity = this.player.level.getTileEntity(packet.getPositionX(), packet.getPositionY(), packet.getPositionZ());
        if (tileEntity instanceof SignTileEntity) {
            String[] lines = packet.getLines();
            // At most four lines are taken, each cut to 15 characters; lines not sent keep their
            // text.
            for (int i = 0; i < 4 && i < lines.length; ++i) {
                ((SignTileEntity) tileEntity).lines[i] = lines[i].length() > 15 ? lines[i].substring(0, 15) : lines[i];
            }
            tileEntity.markDirty();
        }
    }

    /** Keep-alive answer: nothing to do, the connection is alive. */
    @Override
    public void handle(IntNbtData packet) {
    }

    /** The client closed the screen of the window with that number (0: the player's own inventory). */
    @Override
    public void handle(ValuePacket packet) {
        if (packet.getValue() == 0 && this.inventoryContainer != null) {
            this.inventoryContainer.onContainerClosed(this.player);
            this.inventoryContainer = null;
        }
        // The window id is cut to a byte before comparing, so window 300 matches a value of 44.
        // Both checks run: 0 closes the own inventory and also an open window whose byte is 0.
        if (this.player.openContainer != null && (byte) this.player.openContainer.windowId == packet.getValue()) {
            this.closeContainer();
        }
    }

    @Override
    public void handle(ButtonClickPacket packet) {
        logger.debug("Ignored " + packet.describe() + " from " + this.player.getCommandSenderName());
    }

    @Override
    public void switchState(ConnectionState oldState, ConnectionState newState) {
        // A player in PLAY never changes state, so any change is an error.
        throw new IllegalStateException("Unexpected change in protocol!");
    }

    /** The player left: saved and taken out of the world. */
    @Override
    public void onDisconnect(Component reason) {
        logger.info(this.player.getCommandSenderName() + " lost connection: " + reason.getUnformattedText());
        this.server.getPlayerList().playerLoggedOut(this.player);
    }
}
