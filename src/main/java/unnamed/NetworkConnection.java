package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * The client's listener in the PLAY state, made by KeyOwner once the login succeeded: the game
 * sends its packets through it (chat, signs, digging) until the connection closes.
 */
public class NetworkConnection implements PacketHandler3 {
    private GameContext mc;
    private final Screen previousScreen;
    private final PacketHandler2 netManager;
    private final GameProfile profile;
    /** The client's copy of the world, made when the server says which world the player joined. */
    private ClientWorld world;

    public NetworkConnection(GameContext mc, Screen previousScreen, PacketHandler2 netManager, GameProfile profile) {
        this.mc = mc;
        this.previousScreen = previousScreen;
        this.netManager = netManager;
        this.profile = profile;
        // Registers itself at once; onDisconnect clears the registration only while this is still
        // the registered handler.
        mc.setNetHandler(this);
    }

    public void sendPacket(Packet packet) {
        this.netManager.sendPacket(packet);
    }

    public void send(Packet packet) {
        this.sendPacket(packet);
    }

    public PacketHandler2 getNetworkManager() {
        return this.netManager;
    }

    public GameProfile getGameProfile() {
        return this.profile;
    }

    /** Points the handler at the game (answers of screens opened from the network thread). */
    static void setUser(NetworkConnection connection, GameContext mc) {
        connection.mc = mc;
    }

    static GameContext getPlayer(NetworkConnection connection) {
        return connection.mc;
    }

    @Override
    public void switchState(ConnectionState oldState, ConnectionState newState) {
        // This listener serves only the PLAY state, so any state change is treated as a protocol
        // error.
        throw new IllegalStateException("Unexpected protocol change!");
    }

    /** Leaves the world and shows why the connection closed, over the screen it was opened from. */
    @Override
    public void onDisconnect(Component reason) {
        // Another connection may have been registered since; that one is left in place.
        if (this.mc.getNetHandler() == this) {
            this.mc.setNetHandler(null);
        }
        this.mc.loadWorld(null);
        // With no screen to return to, the main menu is shown under the message.
        this.mc.displayGuiScreen(new DisconnectedScreen(this.previousScreen == null ? new MainMenuScreen() : this.previousScreen, "disconnect.lost", reason));
    }

    /** The player joined a world: the client makes its copy of it and its player in it. */
    @Override
    public void handleJoinGame(JoinGamePacket packet) {
        // The controller comes first, because createPlayer below is called on it.
        this.mc.playerController = new PlayerInteractionController(this.mc, this);
        this.world = new ClientWorld(this, new WorldSettings(0L, packet.getGameType(), false, packet.isHardcore(), packet.getLevelType()), packet.getDimension(), packet.getDifficulty());
        // The world is loaded before the player is made in it and spawned.
        this.mc.loadWorld(this.world);
        ClientPlayer player = this.mc.playerController.createPlayer(this.world, new SessionParams());
        player.setEntityId(packet.getEntityId());
        player.input = new KeyboardMovementInput(this.mc.gameSettings);
        this.mc.player = player;
        this.mc.renderViewEntity = player;
        this.world.spawnEntityInWorld(player);
        this.mc.playerController.setGameType(packet.getGameType());
        // Closes whatever screen was open, so the game view shows.
        this.mc.displayGuiScreen(null);
    }

    /** A chunk from the server: a full send loads it anew (an empty one drops it); its sections are filled and redrawn. */
    @Override
    public void handleChunkData(ChunkDataPacket packet) {
        int x = packet.getX(), z = packet.getZ();
        MultiplayerChunkCache chunks = (MultiplayerChunkCache) this.world.getChunkProvider();
        // A full send with no sections means the server no longer has the chunk for this client.
        if (packet.isInit() && packet.getBlockMask() == 0) {
            chunks.unloadChunk(x, z);
        } else {
            // A partial send updates the chunk already held.
            Chunk chunk = packet.isInit() ? chunks.loadChunk(x, z) : this.world.getChunk(x, z);
            chunk.setStorageArrays(packet.getData(), packet.getBlockMask(), packet.getSkyMask(), packet.isInit());
        }
        // Redraws the whole column: chunk x 5 covers blocks 80 to 95, with y from 0 to 256.
        this.world.markBlockRangeForRenderUpdate(x << 4, 0, z << 4, (x << 4) + 15, 256, (z << 4) + 15);
    }

    /** The server puts the player at its place; from then on the player reports where it goes. */
    @Override
    public void handlePlayerPosition(PlayerPositionPacket packet) {
        this.mc.player.setPositionAndRotation(packet.getX(), packet.getY(), packet.getZ(), packet.getYaw(), packet.getPitch());
        // Motion is cleared so that leftover client movement does not carry the player past the
        // server's spot.
        this.mc.player.motionX = this.mc.player.motionY = this.mc.player.motionZ = 0.0D;
        this.mc.player.onGround = packet.isOnGround();
        // placed marks that the server has set the position; the player reports movement only
        // after that.
        if (this.mc.player instanceof ClientPlayer) {
            ((ClientPlayer) this.mc.player).placed = true;
        }
    }

    public ClientWorld getWorld() {
        return this.world;
    }

    @Override
    public void handleTimeUpdate(TimeUpdate packet) {
        // The total time always advances; only the time of day can stand still.
        this.world.getWorldInfo().setTotalWorldTime(packet.getTotalWorldTime());
        // A stopped daylight cycle comes as the time of day negated.
        this.world.setWorldTime(Math.abs(packet.getWorldTime()));
    }

    /** Weather (1 rain starts, 2 rain ends, 7 thunder and 8 rain strength) and the game mode (3). */
    @Override
    public void handleGameState(GameStatePacket packet) {
        int state = packet.getState();
        if (state == 1 || state == 2) {
            this.world.getWorldInfo().setRaining(state == 1);
            // Rain starts and ends at full strength at once; state 8 sets strengths in between.
            this.world.setRainStrength(state == 1 ? 1.0F : 0.0F);
        } else if (state == 3) {
            // The value is a float; its integer part is the game mode id.
            this.mc.playerController.setGameType(GameMode.fromId((int) packet.getValue()));
        } else if (state == 7) {
            this.world.setThunderStrength(packet.getValue());
        } else if (state == 8) {
            this.world.setRainStrength(packet.getValue());
        } else if (state == 5 && packet.getValue() > 100.0F) {
            // Values of 100 or below show nothing, and any value past 102 shows the inventory
            // line.
            this.showDemoHelp((int) packet.getValue());
        }
    }

    /** The demo's help lines (101 movement, 102 jump, 103 inventory), with the keys they name. */
    private void showDemoHelp(int value) {
        GameSettings settings = this.mc.gameSettings;
        // Value 101 names four keys; every other value names one key, jump for 102 and inventory
        // otherwise.
        Object[] keys = value == 101 ? new Object[] {settings.forwardKey.getKeyName(), settings.leftKey.getKeyName(), settings.backKey.getKeyName(), settings.rightKey.getKeyName()}
                : new Object[] {(value == 102 ? settings.jumpKey : settings.inventoryKey).getKeyName()};
        this.mc.ingameGUI.getChat().printChatMessage(new ChatComponentTranslation(value == 101 ? "demo.help.movement" : value == 102 ? "demo.help.jump" : "demo.help.inventory", keys));
    }

    @Override
    public void accept(SpawnEntityPacket packet) {
        // Type 1 is a lightning bolt, the only entity sent this way.
        if (packet.getObjectType() == 1) {
            // Positions come in 1/32 block, so 64 becomes 2.0.
            LightningBolt bolt = new LightningBolt(this.world, packet.getPosX() / 32.0D, packet.getPosY() / 32.0D, packet.getPosZ() / 32.0D);
            bolt.setEntityId(packet.getEntityId());
            this.world.addWeatherEffect(bolt);
        }
    }

    /** A mob came near: made by its type id where the server says, with its data. */
    @Override
    public void handle(AddMobPacket packet) {
        Entity2 entity = EntityFactory.createEntityByID(packet.getType(), this.world);
        // Only living entities are added; an unknown type id yields no entity, and it is dropped.
        if (entity instanceof EntityLivingBase) {
            ((EntityLivingBase) entity).rotationYawHead = packet.getHeadPitch() * 360 / 256.0F;
            entity.getDataWatcher().updateWatchedObjectsFromList(packet.getMetadata());
            this.addEntity(entity, packet.getEntityId(), packet.getX(), packet.getY(), packet.getZ(), packet.getYaw(), packet.getPitch(), packet.getVelX(), packet.getVelY(), packet.getVelZ());
        }
    }

    /** An object (item, arrow, minecart...) came near: made by its id in the entity table. */
    @Override
    public void accept(EntitySpawnPacket packet) {
        // The type is read as unsigned, so a byte of -1 becomes id 255.
        Entity2 entity = EntityFactory.createEntityByID(packet.getType() & 255, this.world);
        if (entity != null) {
            this.addEntity(entity, packet.getEntityId(), packet.getPosX(), packet.getPosY(), packet.getPosZ(), packet.getYaw(), packet.getPitch(), packet.getVelX(), packet.getVelY(), packet.getVelZ());
        }
    }

    /** An experience orb of the value came near. */
    @Override
    public void handleBlockAction(BlockActionPacket packet) {
        // The orb starts at the origin; addEntity then moves it to the packet's place.
        this.addEntity(new ExperienceOrb(this.world, 0.0D, 0.0D, 0.0D, packet.getValue()), packet.getId(), packet.getPosX(), packet.getPosY(), packet.getPosZ(), 0, 0, 0, 0, 0);
    }

    /** Positions in 1/32 block, angles in 1/256 turn, velocity in 1/8000 block a tick. */
    private void addEntity(Entity2 entity, int id, int x, int y, int z, int yaw, int pitch, int velX, int velY, int velZ) {
        entity.serverPosX = x;
        entity.serverPosY = y;
        entity.serverPosZ = z;
        entity.setEntityId(id);
        // For example, yaw 64 gives 64 * 360 / 256 = 90 degrees, and x 96 gives 3.0 blocks.
        entity.setPositionAndRotation(x / 32.0D, y / 32.0D, z / 32.0D, yaw * 360 / 256.0F, pitch * 360 / 256.0F);
        // A velocity of 8000 is one block per tick.
        entity.setVelocity(velX / 8000.0D, velY / 8000.0D, velZ / 8000.0D);
        this.world.spawnEntityInWorld(entity);
    }

    /** An entity moved (SpatialPacket) or turned (RotationData, which moves it by nothing). */
    @Override
    public void pickup(IdentifiedEntity packet) {
        Entity2 entity = packet.findIn(this.world);
        // Moves are deltas added to the kept server position, so that position must have started
        // from addEntity's values.
        if (entity != null && packet.getFlagged()) {
            entity.serverPosX += packet.getSizeX();
            entity.serverPosY += packet.getSizeY();
            entity.serverPosZ += packet.getSizeZ();
            entity.setPositionAndRotation2(entity.serverPosX / 32.0D, entity.serverPosY / 32.0D, entity.serverPosZ / 32.0D, packet.zTile() * 360 / 256.0F, packet.getOffsetY() * 360 / 256.0F, 3);
        }
    }

    /** The entities with these ids left (died, or out of range). */
    @Override
    public void visit(IntArrayTag packet) {
        for (int id : packet.getValues()) {
            Entity2 entity = this.world.getEntityById(id);
            if (entity != null) {
                this.world.removeEntity(entity);
            }
        }
    }

    /** An entity's watched data changed. */
    @Override
    public void handleIntListPacket(IntListPacket packet) {
        Entity2 entity = this.world.getEntityById(packet.getIndex());
        if (entity != null) {
            entity.getDataWatcher().updateWatchedObjectsFromList(packet.getItems());
        }
    }

    /**
     * The server opened a container for the player: its screen is shown through the player's display
     * methods, over a blank inventory of the kind that the server's slot packets then fill.
     */
    @Override
    public void handle(SegmentData packet) {
        PortalPlayerEntity player = this.mc.player;
        // Flooring rounds toward lower blocks: -0.5 gives -1, not 0.
        int x = MathHelper.floor(player.posX), y = MathHelper.floor(player.posY), z = MathHelper.floor(player.posZ);
        // Kind 6 and every unlisted kind fall through to the chest.
        switch (packet.getKind()) {
            case 1: player.displayWorkbench(x, y, z); break;
            // These screens get new empty tile entities, bound to no block in the world.
            case 2: player.displayFurnace(new FurnaceTileEntity()); break;
            case 3: player.displayDispenser(new DispenserBlockEntity()); break;
            case 4: player.displayEnchantment(x, y, z, packet.isEnabled() ? packet.getLabel() : null); break;
            case 5: player.displayBrewingStand(new PistonTileEntity()); break;
            case 7: player.displayBeacon(new BeaconBlockEntity()); break;
            case 8: player.displayAnvil(x, y, z); break;
            case 9: player.displayHopper(new HopperTileEntity()); break;
            default: player.displayChest(new SlotArray(packet.getLabel(), packet.isEnabled(), packet.getLevel()));
        }
        // Set after the display call, since that call makes the container the id is stored on.
        player.openContainer.windowId = packet.getTypeId();
    }

    /** A tile entity's data (its position in the first three fields). */
    @Override
    public void handle(SlotUpdatePacket packet) {
        TileEntity tileEntity = this.world.getTileEntity(packet.getEntityId(), packet.getCount(), packet.getTimestamp());
        // A packet without data changes nothing.
        if (tileEntity != null && packet.getPayload() != null) {
            tileEntity.readFromNbt(packet.getPayload());
        }
    }

    @Override
    public void handleEntityStatus(S19PacketEntityStatus packet) {
        Entity2 entity = this.world.getEntityById(packet.getEntityId());
        if (entity != null) {
            entity.handleHealthUpdate(packet.getStatus());
        }
    }

    /** A block event (note played, chest lid, piston move) at a position. */
    @Override
    public void pickup(BlockChangePacket packet) {
        // An event whose block changed in the meantime is dropped, so it reaches only the block it
        // was sent for.
        if (this.world.getBlock(packet.xTile(), packet.yTile(), packet.zTile()) == packet.getBlock()) {
            packet.getBlock().receiveBlockEvent(this.world, packet.xTile(), packet.yTile(), packet.zTile(), packet.inTile(), packet.EntityAITasks());
        }
    }

    @Override
    public void handleParticles(S29PacketSoundEffect packet) {
        java.util.Random random = this.world.random;
        // A count of 0 or less still spawns one particle.
        for (int i = 0; i < Math.max(1, packet.getCount()); ++i) {
            // Each particle gets its own Gaussian offset and speed, scaled by the packet's
            // spreads.
            this.world.spawnParticle(packet.getParticleName(), packet.getX() + random.nextGaussian() * packet.getOffsetX(), packet.getY() + random.nextGaussian() * packet.getOffsetY(),
                    packet.getZ() + random.nextGaussian() * packet.getOffsetZ(), random.nextGaussian() * packet.getSpeed(), random.nextGaussian() * packet.getSpeed(), random.nextGaussian() * packet.getSpeed());
        }
    }

    /** Shows the explosion the server made and pushes the player as it says. */
    @Override
    public void handleExplosion(S27PacketExplosion packet) {
        Explosion explosion = new Explosion(this.world, null, packet.getX(), packet.getY(), packet.getZ(), packet.getSize());
        // The affected blocks come from the server; the client computes none of them here.
        explosion.affectedBlockPositions.addAll(packet.getAffectedBlocks());
        explosion.doExplosionB(true);
        // The push applies only when there is a player to move.
        if (this.mc.player != null) {
            this.mc.player.motionX += packet.getPushX();
            this.mc.player.motionY += packet.getPushY();
            this.mc.player.motionZ += packet.getPushZ();
        }
    }

    /** An objective was added (0), removed (1) or renamed (2). */
    @Override
    public void handleObjective(NodeChange packet) {
        Scoreboard scoreboard = this.world.getScoreboard();
        ScoreObjective objective = scoreboard.getObjective(packet.getName());
        // An add for an existing name, or a remove or rename of a missing one, is ignored.
        if (packet.getMode() == 0 && objective == null) {
            // The packet carries no criteria, so objectives made here are DUMMY ones.
            scoreboard.addObjective(packet.getName(), ObjectiveCriteria.DUMMY).setDisplayName(packet.getDisplayName());
        } else if (packet.getMode() == 1 && objective != null) {
            scoreboard.removeObjective(objective);
        } else if (packet.getMode() == 2 && objective != null) {
            objective.setDisplayName(packet.getDisplayName());
        }
    }

    /** A score was set (0) or the player's scores removed (1). */
    @Override
    public void visit(NamedTagEntry packet) {
        Scoreboard scoreboard = this.world.getScoreboard();
        ScoreObjective objective = scoreboard.getObjective(packet.getTypeName());
        if (packet.getKind() == 0 && objective != null) {
            scoreboard.getValueFromObjective(packet.getName(), objective).setValue(packet.getCount());
        } else if (packet.getKind() == 1) {
            // Mode 1 needs no objective; it goes by the name alone.
            scoreboard.removePlayer(packet.getName());
        }
    }

    @Override
    public void handleDisplaySlot(ChildChange packet) {
        Scoreboard scoreboard = this.world.getScoreboard();
        // An empty objective name clears the slot.
        scoreboard.setDisplaySlot(packet.getSlot(), packet.getObjectiveName().isEmpty() ? null : scoreboard.getObjective(packet.getObjectiveName()));
    }

    /** A team was made (0), removed (1), renamed (2), or got (3) or lost (4) players. */
    @Override
    public void handleTeams(EdgeChange packet) {
        Scoreboard scoreboard = this.world.getScoreboard();
        // Only mode 0 creates a team; the other modes act on an existing team and are ignored when
        // it is missing.
        Team team = packet.getMode() == 0 ? scoreboard.addTeam(packet.getName()) : scoreboard.getTeam(packet.getName());
        if (team == null) {
            return;
        }
        if (packet.getMode() == 0 || packet.getMode() == 2) {
            team.setDisplayName(packet.getDisplayName());
        }
        // A new team receives its first players in the same packet.
        if (packet.getMode() == 0 || packet.getMode() == 3) {
            for (Object name : packet.getPlayers()) {
                scoreboard.addPlayerToTeam((String) name, packet.getName());
            }
        } else if (packet.getMode() == 4) {
            for (Object name : packet.getPlayers()) {
                scoreboard.removeFromTeam((String) name, team);
            }
        } else if (packet.getMode() == 1) {
            scoreboard.removeTeam(team);
        }
    }

    /** A chat line from the server: shown in the chat overlay. */
    @Override
    public void handleChat(ChatPacket packet) {
        this.mc.ingameGUI.getChat().printChatMessage(packet.getMessage());
    }

    /** A stack of the player's inventory (window 0, slots as the inventory counts them) or of the open container. */
    @Override
    public void accept(SetSlotPacket packet) {
        Container container = this.mc.player.openContainer;
        // Window 0 always means the player's inventory, whichever container is open.
        if (packet.getWindowId() == 0) {
            this.mc.player.inventory.setInventorySlotContents(packet.getSlot(), packet.getStack());
        } else if (container != null && packet.getWindowId() == container.windowId) {
            container.putStackInSlot(packet.getSlot(), packet.getStack());
        }
    }

    /** The held slot, as the server has it when the player joins. */
    @Override
    public void accept(ByteTag packet) {
        this.mc.player.inventory.currentItem = packet.getValue();
    }

    /**
     * Health, food and saturation as the server has them. A dead player asks at once to respawn; a
     * player given health again is alive again on the client too.
     */
    @Override
    public void handle(PacketData packet) {
        PortalPlayerEntity player = this.mc.player;
        // Revived first, so that the values below are set on a living player.
        if (packet.getX() > 0.0F) {
            player.revive();
        }
        player.moveFlying(packet.getX());
        player.getFoodStats().setFoodLevel(packet.getCount());
        player.getFoodStats().setSaturation(packet.getZ());
        // The respawn request comes after the update, so the zero health is already applied.
        if (packet.getX() <= 0.0F) {
            this.sendPacket(new ClientStatusPacket(ClientStatusState.PERFORM_RESPAWN));
        }
    }

    /** Experience: the bar's progress, all points gathered and the level. */
    @Override
    public void accept(FloatIntPairPacket packet) {
        this.mc.player.setExperience(packet.getValue(), packet.getCount(), packet.getSize());
    }

    /** The world's spawn point. */
    @Override
    public void accept(CoordinatePacket packet) {
        this.world.getWorldInfo().setSpawn(packet.getX(), packet.getY(), packet.getZ());
    }

    /** A world effect (door, dispenser, block broken...) at a block: the type, position and data. */
    @Override
    public void accept(PositionUpdate packet) {
        this.world.playAuxSFX(packet.getEntityId(), packet.getX(), packet.getLevel(), packet.getY(), packet.getZ());
    }

    /**
     * The player's statistics, asked for by the statistics screen, which then shows them; a
     * statistic the client has not registered yet is registered under its id.
     */
    @Override
    public void handleStatistics(StatisticsPacket packet) {
        ClientPlayer player = (ClientPlayer) this.mc.player;
        for (java.util.Map.Entry<String, Integer> entry : packet.getCounts().entrySet()) {
            String id = entry.getKey();
            // A statistic the client does not know is made on the spot; ids starting with
            // "achievement." are flagged as achievements.
            LayerSettings stat = StatList.getStat(id) != null ? (LayerSettings) StatList.getStat(id)
                    : new LayerSettings(id, new ChatComponentTranslation(id), LayerSettings.SIMPLE, id.startsWith("achievement.")).createCopy();
            player.getStats().putCount(player, stat, entry.getValue());
        }
        // Only a statistics screen that is still waiting builds its panels; one already loaded is
        // left as it is.
        if (this.mc.currentScreen instanceof Loadable && !((Loadable) this.mc.currentScreen).isLoaded()) {
            ((Loadable) this.mc.currentScreen).initPanels();
        }
    }
}
