/*
 * Client-side player entity that turns each tick's movement input into motion, sprint and flight
 * state, portal overlay progress and horse jump charge, and then hands off to the superclass
 * update. onUpdate either runs an inline tick path or, when the toggle-sprint module is enabled,
 * delegates to updateLivingState. That method adds the module's toggle, double-tap and fly-boost
 * rules and keeps the BoostHud state in step. Both paths and updateActionState read `input`, which
 * the constructor does not set, so it must be assigned before the first tick. The remaining
 * overrides route game events to screens, particles and chat through the GameContext given at
 * construction.
 */
package unnamed;

public class PortalPlayerEntity extends PlayerMP {
    /**
     * Movement source read every tick for strafe, forward, jump and sneak; the tick paths also
     * scale its strafe and forward values in place.
     */
    public MovementInput input;
    protected GameContext netHandler;
    /**
     * Counts down by one each tick and serves as the double-tap-forward sprint window: the first
     * forward press opens it and a second press while it is open starts sprinting. Using an item
     * closes it.
     */
    protected int portalCooldown;

    /**
     * Set to 600 by setSprinting(true) and to 0 by setSprinting(false); it counts down each tick
     * and clears sprint on reaching zero, so sprint lapses after 600 ticks unless it is set again.
     */
    public int invulnerableTicks;

    /**
     * Arm render angles eased toward the view rotation in updateActionState; the prev pair holds
     * last tick's values for interpolation.
     */
    public float renderArmYaw;
    public float renderArmPitch;
    public float prevRenderArmYaw;
    public float prevRenderArmPitch;
    /**
     * Horse-jump charge counter: it counts up while jump is held, is set to -10 on release, and
     * then climbs back to 0 as a cooldown.
     */
    private int entityInit;
    /**
     * Charge shown for a horse jump, from 0 up to 1.0 (reached at 10 held ticks); it is 0 whenever
     * not riding a horse.
     */
    private float ridingJumpPower;

    private SmoothingFilter firstFilter;
    private SmoothingFilter secondFilter;
    private SmoothingFilter thirdFilter;

    /**
     * Portal overlay progress kept within 0..1; prevTimeInPortal holds last tick's value.
     */
    public float timeInPortal;
    public float prevTimeInPortal;
    /**
     * HUD helper whose boost state is set whenever sprint starts or stops in updateLivingState.
     */
    private BoostHud sprintToggle;

    /** The world the player is in (the same as level, kept with it by setWorld). */
    private World world;

    /**
     * Takes the profile from the session and records the dimension; the BoostHud reads settings
     * from the global GameContext rather than from the game argument.
     */
    public PortalPlayerEntity(GameContext game, World world, UserSession session, int dimension) {
        super(world, session.getProfile());
        this.world = world;
        this.firstFilter = new SmoothingFilter();
        this.secondFilter = new SmoothingFilter();
        this.thirdFilter = new SmoothingFilter();
        this.sprintToggle = new BoostHud(GameContext.getInstance().gameSettings);
        this.netHandler = game;
        this.dimension = dimension;
    }

    @Override
    public void updateActionState() {
        super.updateActionState();
        this.moveStrafing = this.input.strafe;
        this.moveForward = this.input.forward;
        this.isJumping = this.input.jump;
        this.prevRenderArmYaw = this.renderArmYaw;
        this.prevRenderArmPitch = this.renderArmPitch;
        this.renderArmPitch = (float) (this.renderArmPitch + (this.rotationPitch - this.renderArmPitch) * 0.5D);
        this.renderArmYaw = (float) (this.renderArmYaw + (this.rotationYaw - this.renderArmYaw) * 0.5D);
    }

    @Override
    public void onUpdate() {
        GameClient client = ClientRefs.cb;
        {
            if (GameClient.getInstance().getModuleManager().toggleSprintModule.isEnabled()) {
                this.updateLivingState();
            } else {
                // Ends sprint once its 600-tick allowance set by setSprinting runs out.
                if (invulnerableTicks > 0) {
                    invulnerableTicks--;
                    if(invulnerableTicks == 0) {
                        setSprinting(false);
                    }
                }

                if (this.portalCooldown > 0) {
                    --this.portalCooldown;
                }

                // While the view is locked, pins the player at (0.5, 68.5, 0.5) with no horizontal
                // motion and turns the yaw at one degree per 12 ticks. This branch skips input
                // handling and super.onUpdate.
                if (this.netHandler.playerController.isViewLocked()) {
                    this.posZ = 0.5D;
                    this.posX = 0.5D;
                    this.motionX = 0.0D;
                    this.motionZ = 0.0D;
                    this.rotationYaw = this.ticksExisted / 12.0F;
                    this.rotationPitch = 10.0F;
                    this.posY = 68.5D;
                } else {
                    // Saves the old progress before it changes so that rendering can interpolate
                    // between the two values.
                    this.prevTimeInPortal = this.timeInPortal;

                    // Inside a portal, closes any open screen and plays the trigger sound (pitch
                    // 0.8 to 1.2) only when progress starts from zero. Progress rises 0.0125 per
                    // tick, reaching 1 after 80 ticks. inPortal is cleared, so the portal must set
                    // it again each tick.
                    if (this.inPortal) {
                        if (this.netHandler.currentScreen != null) {
                            this.netHandler.displayScreen((Screen) null);
                        }

                        if (this.timeInPortal == 0.0F) {
                            this.netHandler.getSoundHandler().play(SoundRecord.create(new ResourceLocation("portal.trigger"), this.random.nextFloat() * 0.4F + 0.8F));
                        }

                        this.timeInPortal += 0.0125F;

                        if (this.timeInPortal >= 1.0F) {
                            this.timeInPortal = 1.0F;
                        }

                        this.inPortal = false;
                    } else if (this.isPotionActive(ScaledCurve.nausea) && this.getActivePotionEffect(ScaledCurve.nausea).getDuration() > 60) {
                        this.timeInPortal += 0.006666667F;

                        if (this.timeInPortal > 1.0F) {
                            this.timeInPortal = 1.0F;
                        }
                    } else {
                        // With no cause present, the overlay fades 0.05 per tick, taking 20 ticks
                        // from full, and is clamped at zero.
                        if (this.timeInPortal > 0.0F) {
                            this.timeInPortal -= 0.05F;
                        }

                        if (this.timeInPortal < 0.0F) {
                            this.timeInPortal = 0.0F;
                        }
                    }

                    if (this.timeUntilPortal > 0) {
                        --this.timeUntilPortal;
                    }

                    // Captures the previous tick's jump and forward state before updateMoveState
                    // overwrites input, so that press and release edges can be detected below.
                    boolean jumpWasHeld = this.input.jump;
                    float sprintThreshold = 0.8F;
                    boolean wasMovingForward = this.input.forward >= sprintThreshold;
                    this.input.updateMoveState();

                    // Using an item cuts movement to a fifth; a forward value of 1.0 becomes 0.2,
                    // below the 0.8 sprint threshold, so sprint cannot start and an active sprint
                    // is stopped further down.
                    if (this.isUsingItem() && !this.isRiding()) {
                        this.input.strafe *= 0.2F;
                        this.input.forward *= 0.2F;
                        this.portalCooldown = 0;
                    }

                    if (this.input.sneak && this.sneakOffset < 0.2F) {
                        this.sneakOffset = 0.2F;
                    }

                    // Push the player out of solid blocks at each corner of its bounding box
                    double x = this.posX;
                    double z = this.posZ;
                    // Samples four points at 0.35 of the width from the centre, half a block above
                    // the feet; a width of 0.6 gives offsets of ±0.21.
                    this.pushOutOfBlocks(x - width * 0.35D, boundingBox.minY + 0.5D, z + width * 0.35D);
                    this.pushOutOfBlocks(x - width * 0.35D, boundingBox.minY + 0.5D, z - width * 0.35D);
                    this.pushOutOfBlocks(x + width * 0.35D, boundingBox.minY + 0.5D, z - width * 0.35D);
                    this.pushOutOfBlocks(x + width * 0.35D, boundingBox.minY + 0.5D, z + width * 0.35D);
                    // Sprinting needs a food level above 6 unless flying is allowed.
                    boolean canSprint = this.getFoodStats().getFoodLevel() > 6.0F || this.capabilities.allowFlying;

                    // Double-tap start: on the ground, when forward crosses the threshold this
                    // tick. If the window is closed and the sprint key is up, the window opens for
                    // 7 ticks; a second crossing while it is open, or the sprint key being held,
                    // starts the sprint.
                    if (this.onGround && !wasMovingForward && this.input.forward >= sprintThreshold && !this.isSprinting() && canSprint
                        && !this.isUsingItem() && !this.isPotionActive(ScaledCurve.blindness)) {
                        if (this.portalCooldown <= 0 && !this.netHandler.gameSettings.keySprint.isPressed()) {
                            this.portalCooldown = 7;
                        } else {
                            this.setSprinting(true);
                        }
                    }

                    // A held sprint key starts sprinting whenever the other conditions hold, even
                    // in the air.
                    if (!this.isSprinting() && this.input.forward >= sprintThreshold && canSprint
                        && !this.isUsingItem() && !this.isPotionActive(ScaledCurve.blindness)
                        && this.netHandler.gameSettings.keySprint.isPressed()) {
                        this.setSprinting(true);
                    }

                    // Stops sprinting when forward input drops, when the player runs into a wall,
                    // or when food falls too low.
                    if (this.isSprinting() && (this.input.forward < sprintThreshold || isCollidedHorizontally || !canSprint)) {
                        this.setSprinting(false);
                    }

                    // A jump press while flying is allowed either arms flyToggleTimer for 7, or,
                    // if it is still nonzero, flips flight and sends the new abilities.
                    if (this.capabilities.allowFlying && !jumpWasHeld && this.input.jump) {
                        if (this.flyToggleTimer == 0) {
                            this.flyToggleTimer = 7;
                        } else {
                            this.capabilities.isFlying = !this.capabilities.isFlying;
                            this.sendAbilities();
                            this.flyToggleTimer = 0;
                        }
                    }

                    // While flying, sneak and jump each change vertical motion by 0.15 per tick.
                    if (this.capabilities.isFlying) {
                        if (this.input.sneak) {
                            this.motionY -= 0.15D;
                        }

                        if (this.input.jump) {
                            this.motionY += 0.15D;
                        }
                    }

                    // Horse-jump charging. While jump is held, power is entityInit × 0.1 below 10,
                    // 1.0 at 10, then 0.8 + 0.2/(entityInit − 9), for example about 0.867 at 12.
                    // Releasing sends the jump and starts a 10-tick cooldown that resets power
                    // when it reaches zero.
                    if (this.isRidingHorse()) {
                        if (this.entityInit < 0) {
                            ++this.entityInit;

                            if (this.entityInit == 0) {
                                this.ridingJumpPower = 0.0F;
                            }
                        }

                        if (jumpWasHeld && !this.input.jump) {
                            this.entityInit = -10;
                            this.sendRidingJump();
                        } else if (!jumpWasHeld && this.input.jump) {
                            this.entityInit = 0;
                            this.ridingJumpPower = 0.0F;
                        } else if (jumpWasHeld) {
                            ++this.entityInit;
                            this.ridingJumpPower = this.entityInit < 10 ? this.entityInit * 0.1F : 0.8F + 2.0F / (this.entityInit - 9) * 0.1F;
                        }
                    } else {
                        this.ridingJumpPower = 0.0F;
                    }

                    // Runs after input and motion are prepared so that this tick's physics uses
                    // them.
                    super.onUpdate();

                    // Landing ends flight and notifies the server-side abilities.
                    if (this.onGround && this.capabilities.isFlying) {
                        this.capabilities.isFlying = false;
                        this.sendAbilities();
                    }
                }

            }
        }
    }

    /**
     * Same tick as the inline path, but input comes from BoostHud.updateBoost and sprinting
     * follows the toggle-sprint module settings, with each change mirrored into the BoostHud
     * state.
     */
    public void updateLivingState() {
        if (invulnerableTicks > 0) {
            invulnerableTicks--;
            if(invulnerableTicks == 0) {
                setSprinting(false);
            }
        }

        if (this.portalCooldown > 0) {
            --this.portalCooldown;
        }

        if (this.netHandler.playerController.isViewLocked()) {
            this.posZ = 0.5D;
            this.posX = 0.5D;
            this.motionX = 0.0D;
            this.motionZ = 0.0D;
            this.rotationYaw = this.ticksExisted / 12.0F;
            this.rotationPitch = 10.0F;
            this.posY = 68.5D;
        } else {
            this.prevTimeInPortal = this.timeInPortal;

            if (this.inPortal) {
                if (this.netHandler.currentScreen != null) {
                    this.netHandler.displayScreen((Screen) null);
                }

                if (this.timeInPortal == 0.0F) {
                    this.netHandler.getSoundHandler().play(SoundRecord.create(new ResourceLocation("portal.trigger"), this.getRNG().nextFloat() * 0.4F + 0.8F));
                }

                this.timeInPortal += 0.0125F;

                if (this.timeInPortal >= 1.0F) {
                    this.timeInPortal = 1.0F;
                }

                this.inPortal = false;
            } else if (this.isPotionActive(ScaledCurve.nausea) && this.getActivePotionEffect(ScaledCurve.nausea).getDuration() > 60) {
                this.timeInPortal += 0.006666667F;

                if (this.timeInPortal > 1.0F) {
                    this.timeInPortal = 1.0F;
                }
            } else {
                if (this.timeInPortal > 0.0F) {
                    this.timeInPortal -= 0.05F;
                }

                if (this.timeInPortal < 0.0F) {
                    this.timeInPortal = 0.0F;
                }
            }

            if (this.timeUntilPortal > 0) {
                --this.timeUntilPortal;
            }

            boolean jumpWasHeld = this.input.jump;
            float sprintThreshold = 0.8F;
            boolean wasMovingForward = this.input.forward >= sprintThreshold;
            // Replaces updateMoveState; it casts input to KeyboardMovementInput, so any other
            // input type throws a ClassCastException here.
            BoostHud.updateBoost(this.netHandler, (KeyboardMovementInput) this.input, this);

            if (this.isUsingItem() && !this.isRiding()) {
                this.input.strafe *= 0.2F;
                this.input.forward *= 0.2F;
                this.portalCooldown = 0;
            }

            if (this.input.sneak && this.sneakOffset < 0.2F) {
                this.sneakOffset = 0.2F;
            }

            // Push the player out of solid blocks at each corner of its bounding box
            double x = this.posX;
            double z = this.posZ;
            this.pushOutOfBlocks(x - width * 0.35D, boundingBox.minY + 0.5D, z + width * 0.35D);
            this.pushOutOfBlocks(x - width * 0.35D, boundingBox.minY + 0.5D, z - width * 0.35D);
            this.pushOutOfBlocks(x + width * 0.35D, boundingBox.minY + 0.5D, z - width * 0.35D);
            this.pushOutOfBlocks(x + width * 0.35D, boundingBox.minY + 0.5D, z + width * 0.35D);
            // Unlike the inline path, this check relaxes the food rule only while actually flying,
            // not merely when flying is allowed.
            boolean canSprint = this.getFoodStats().getFoodLevel() > 6.0F || this.capabilities.isFlying;
            GameClient client = ClientRefs.cb;
            // Vanilla sprint handling applies unless the toggle sprint setting is active
            boolean vanillaSprint;
            // Vanilla-style sprint is skipped only when the module is enabled and its toggleSprint
            // setting is on.
            if (GameClient.getInstance().getModuleManager().toggleSprintModule.isEnabled()) {
                ToggleSprintModule module = ClientRefs.cb.getModuleManager().toggleSprintModule;
                if ((Boolean) ToggleSprintModule.toggleSprint.getValue()) {
                    vanillaSprint = false;
                } else {
                    vanillaSprint = true;
                }
            } else {
                vanillaSprint = true;
            }
            boolean useVanillaSprint = vanillaSprint;
            ToggleSprintModule module = ClientRefs.cb.getModuleManager().toggleSprintModule;
            boolean doubleTapEnabled = (Boolean) ToggleSprintModule.doubleTapSprint.getValue();
            ToggleSprintModule moduleRef = ClientRefs.cb.getModuleManager().toggleSprintModule;

            // One-shot reset: clears sprint and the HUD boost state, then lowers the flag so the
            // reset happens once.
            if (ToggleSprintModule.sprintResetPending) {
                this.setSprinting(false);
                this.sprintToggle.setBoostState(false, false);
                ToggleSprintModule activeModule = ClientRefs.cb.getModuleManager().toggleSprintModule;
                ToggleSprintModule.sprintResetPending = false;
            }

            // Vanilla-style rules, with double-tap gated by the module's doubleTapSprint setting;
            // each start records boost state (true, false).
            if (useVanillaSprint) {
                ToggleSprintModule activeModule = ClientRefs.cb.getModuleManager().toggleSprintModule;
                if ((Boolean) ToggleSprintModule.doubleTapSprint.getValue()
                    && this.onGround && !wasMovingForward && this.input.forward >= sprintThreshold
                    && !this.isSprinting() && canSprint && !this.isUsingItem()
                    && !this.isPotionActive(ScaledCurve.blindness)) {
                    if (this.portalCooldown <= 0 && !this.netHandler.gameSettings.keySprint.isPressed()) {
                        this.portalCooldown = 7;
                    } else {
                        this.setSprinting(true);
                        this.sprintToggle.setBoostState(true, false);
                    }
                }

                if (!this.isSprinting() && this.input.forward >= sprintThreshold && canSprint
                    && !this.isUsingItem() && !this.isPotionActive(ScaledCurve.blindness)
                    && this.netHandler.gameSettings.keySprint.isPressed()) {
                    this.setSprinting(true);
                    this.sprintToggle.setBoostState(true, false);
                }
            } else {
                // Toggle mode: sprint follows BoostHud.boostRequested whenever sprint is allowed
                // and boostActive is unset. With double-tap on, this only applies while not
                // sprinting, so the toggle can start a sprint but cannot end one.
                boolean sprintToggled = BoostHud.boostRequested;
                if (canSprint && !this.isUsingItem()
                    && !this.isPotionActive(ScaledCurve.blindness)
                    && !BoostHud.boostActive
                    && (!doubleTapEnabled || !this.isSprinting())) {
                    this.setSprinting(sprintToggled);
                }

                // Double-tap in toggle mode opens the window only when it is exactly 0, and closes
                // it again after starting the sprint; it records boost state (true, true).
                if (doubleTapEnabled && !sprintToggled && this.onGround && !wasMovingForward
                    && this.input.forward >= sprintThreshold && !this.isSprinting()
                    && canSprint && !this.isUsingItem()
                    && !this.isPotionActive(ScaledCurve.blindness)) {
                    if (this.portalCooldown == 0) {
                        this.portalCooldown = 7;
                    } else {
                        this.setSprinting(true);
                        this.sprintToggle.setBoostState(true, true);
                        this.portalCooldown = 0;
                    }
                }
            }

            // After a forced stop, the HUD state is cleared only in the listed cases, so in plain
            // toggle mode a sprint stopped by a wall keeps its HUD state.
            if (this.isSprinting() && (this.input.forward < sprintThreshold || isCollidedHorizontally || !canSprint)) {
                this.setSprinting(false);

                if (BoostHud.boostActive || useVanillaSprint
                    || BoostHud.boostEnabled || this.isRiding()) {
                    this.sprintToggle.setBoostState(false, false);
                }
            }

            ToggleSprintModule activeModule = ClientRefs.cb.getModuleManager().toggleSprintModule;
            // Fly boost: fly speed becomes 0.05 × amount, and vertical steps of 0.15 × amount are
            // added before the normal ±0.15 below. With an amount of 3, rising totals 0.6 per
            // tick.
            if ((Boolean) ToggleSprintModule.flyBoost.getValue()
                && this.capabilities.isFlying
                && this.netHandler.gameSettings.keySprint.isPressed()) {
                PlayerCapabilities abilities = this.capabilities;
                ToggleSprintModule boostModule = ClientRefs.cb.getModuleManager().toggleSprintModule;
                abilities.setFlySpeed(0.05F * ((Integer) ToggleSprintModule.flyBoostAmount.getValue()).intValue());

                if (this.input.sneak) {
                    double currentMotionY = this.motionY;
                    ToggleSprintModule boostModuleRef = ClientRefs.cb.getModuleManager().toggleSprintModule;
                    this.motionY = currentMotionY - 0.15D * ((Integer) ToggleSprintModule.flyBoostAmount.getValue()).intValue();
                }

                if (this.input.jump) {
                    double currentMotionY = this.motionY;
                    ToggleSprintModule boostModuleRef = ClientRefs.cb.getModuleManager().toggleSprintModule;
                    this.motionY = currentMotionY + 0.15D * ((Integer) ToggleSprintModule.flyBoostAmount.getValue()).intValue();
                }
            } else if (this.capabilities.getFlySpeed() != 0.05F) {
                this.capabilities.setFlySpeed(0.05F);
            }

            if (this.capabilities.allowFlying && !jumpWasHeld && this.input.jump) {
                if (this.flyToggleTimer == 0) {
                    this.flyToggleTimer = 7;
                } else {
                    this.capabilities.isFlying = !this.capabilities.isFlying;
                    this.sendAbilities();
                    this.flyToggleTimer = 0;
                }
            }

            if (this.capabilities.isFlying) {
                if (this.input.sneak) {
                    this.motionY -= 0.15D;
                }

                if (this.input.jump) {
                    this.motionY += 0.15D;
                }
            }

            if (this.isRidingHorse()) {
                if (this.entityInit < 0) {
                    ++this.entityInit;

                    if (this.entityInit == 0) {
                        this.ridingJumpPower = 0.0F;
                    }
                }

                if (jumpWasHeld && !this.input.jump) {
                    this.entityInit -= 10;
                    this.entityInit = -10;
                    this.sendRidingJump();
                } else if (!jumpWasHeld && this.input.jump) {
                    this.entityInit = 0;
                    this.ridingJumpPower = 0.0F;
                } else if (jumpWasHeld) {
                    ++this.entityInit;
                    this.ridingJumpPower = this.entityInit < 10 ? this.entityInit * 0.1F : 0.8F + 2.0F / (this.entityInit - 9) * 0.1F;
                }
            } else {
                this.ridingJumpPower = 0.0F;
            }

            super.onUpdate();

            if (this.onGround && this.capabilities.isFlying) {
                this.capabilities.isFlying = false;
                this.sendAbilities();
            }
        }

    }

    /**
     * Starts from 1, multiplies by 1.1 when flying, then by the mean of 1 and movement speed /
     * walk speed. For example, 0.13 / 0.1 gives (1.3 + 1) / 2 = 1.15. A zero walk speed or a
     * non-finite result resets it to 1, which drops the flying factor too.
     */
    public float getPortalFactor() {
        float factor = 1.0F;

        if (this.capabilities.isFlying) {
            factor *= 1.1F;
        }

        AttributeInstance speed = this.getAttribute(SharedMonsterAttributes.movementSpeed);
        factor = (float) (factor * ((speed.getAttributeValue() / this.capabilities.getWalkSpeed() + 1.0D) / 2.0D));

        if (this.capabilities.getWalkSpeed() == 0.0F || Float.isNaN(factor) || Float.isInfinite(factor)) {
            factor = 1.0F;
        }

        // Drawing a bow lowers the factor by up to 15%. Progress is ticks/20, squared below full
        // and capped at 1; 10 ticks gives 0.25 and a factor of ×0.9625.
        if (this.isUsingItem() && this.getItemInUse().getItem() == Items.bow) {
            int useTicks = this.getItemInUseDuration();
            float drawProgress = useTicks / 20.0F;

            if (drawProgress > 1.0F) {
                drawProgress = 1.0F;
            } else {
                drawProgress *= drawProgress;
            }

            factor *= 1.0F - drawProgress * 0.15F;
        }

        return factor;
    }

    @Override
    public void closeScreen() {
        super.closeScreen();
        GameClient client = ClientRefs.cb;

        if ((Boolean) GameClient.getInstance().getSettings().grabCursorOnClose.getValue()) {
            GameContext.getInstance().mouseHelper.grabCursor();
        }

        this.netHandler.displayScreen((Screen) null);
    }

    @Override
    public void openTileEntityEditor(TileEntity tileEntity) {
        // Signs open the sign editor and InventoryTileEntity opens a command screen on its command
        // logic; any other tile entity opens nothing.
        if (tileEntity instanceof SignTileEntity) {
            this.netHandler.displayScreen(new SignEditScreen((SignTileEntity) tileEntity));
        } else if (tileEntity instanceof InventoryTileEntity) {
            this.netHandler.displayScreen(new CommandBlockScreen(((InventoryTileEntity) tileEntity).getCommandLogic()));
        }
    }

    @Override
    public void openCommandLogicEditor(CommandLogic commandLogic) {
        this.netHandler.displayScreen(new CommandBlockScreen(commandLogic));
    }

    @Override
    public void displayBook(ItemStack2 book) {
        // The writable book passes false and the written book passes true as the third argument;
        // other items open nothing.
        Item item = book.getItem();

        if (item == Items.writableBook) {
            this.netHandler.displayScreen(new BookScreen(this, book, false));
        } else if (item == Items.writtenBook) {
            this.netHandler.displayScreen(new BookScreen(this, book, true));
        }
    }

    @Override
    public void displayChest(Inventory chest) {
        // The container screens below all pair the player's inventory with the container; the
        // block-position screens use the world field, which setWorld keeps current.
        this.netHandler.displayScreen(new ChestScreen(inventory, chest));
    }

    @Override
    public void displayHopper(HopperTileEntity hopper) {
        this.netHandler.displayScreen(new HopperScreen(inventory, hopper));
    }

    @Override
    public void displayHopperMinecart(HopperMinecart hopperMinecart) {
        this.netHandler.displayScreen(new HopperScreen(inventory, hopperMinecart));
    }

    @Override
    public void displayHorseInventory(Horse horse, Inventory horseInventory) {
        this.netHandler.displayScreen(new HorseInventoryScreen(inventory, horseInventory, horse));
    }

    @Override
    public void displayWorkbench(int blockX, int blockY, int blockZ) {
        this.netHandler.displayScreen(new CraftingScreen(inventory, world, blockX, blockY, blockZ));
    }

    @Override
    public void displayEnchantment(int blockX, int blockY, int blockZ, String customName) {
        this.netHandler.displayScreen(new EnchantmentScreen(inventory, world, blockX, blockY, blockZ, customName));
    }

    @Override
    public void displayAnvil(int blockX, int blockY, int blockZ) {
        this.netHandler.displayScreen(new AnvilScreen(inventory, world, blockX, blockY, blockZ));
    }

    @Override
    public void displayFurnace(FurnaceTileEntity furnace) {
        this.netHandler.displayScreen(new FurnaceScreen(inventory, furnace));
    }

    @Override
    public void displayBrewingStand(PistonTileEntity brewingStand) {
        this.netHandler.displayScreen(new BrewingStandScreen(inventory, brewingStand));
    }

    @Override
    public void displayBeacon(BeaconBlockEntity beacon) {
        this.netHandler.displayScreen(new BeaconScreen(inventory, beacon));
    }

    @Override
    public void displayDispenser(DispenserBlockEntity dispenser) {
        this.netHandler.displayScreen(new DispenserScreen(inventory, dispenser));
    }

    @Override
    public void displayMerchant(Merchant merchant, String title) {
        this.netHandler.displayScreen(new MerchantScreen(inventory, merchant, world, title));
    }

    @Override
    public void onCriticalHit(Entity2 target) {
        // Crit particles are spawned in the client world held by the game context.
        this.netHandler.particleManager.addEffect(new CritParticleEmitter(this.netHandler.clientWorld, target));
    }

    @Override
    public void onMagicCriticalHit(Entity2 target) {
        CritParticleEmitter emitter = new CritParticleEmitter(this.netHandler.clientWorld, target, "magicCrit");
        this.netHandler.particleManager.addEffect(emitter);
    }

    @Override
    public void onItemPickup(Entity2 item, int count) {
        // Draws a particle trail from the picked-up item to this player.
        this.netHandler.particleManager.addEffect(new ParticleTrail(this.netHandler.clientWorld, item, this, -0.5F));
    }

    @Override
    public boolean isSneakHeld() {
        // Reports sneak as released while sleeping.
        return this.input.sneak && !this.sleeping;
    }

    /**
     * Applies a new health value as a change from the current one. Gaining health or staying equal
     * sets it directly, and a gain grants half the hurt-resistance time. A loss (for example 20 to
     * 14, damage 6) keeps the current health, records the damage, sets full resistance, applies it
     * through damageEntity with a generic source, and plays a 10-tick hurt animation.
     */
    public void moveFlying(float health) {
        float damage = this.getHealth();
        damage -= health;

        if (damage <= 0.0F) {
            this.setHealth(health);

            if (damage < 0.0F) {
                this.hurtResistantTime = this.maxHurtResistantTime / 2;
            }
        } else {
            this.lastDamage = damage;
            this.setHealth(this.getHealth());
            this.hurtResistantTime = this.maxHurtResistantTime;
            this.damageEntity(DamageSource.generic, damage);
            this.hurtTime = 10;
            this.maxHurtTime = 10;
        }
    }

    @Override
    public void addChatMessage(Component message) {
        // Prints the message to the HUD chat.
        this.netHandler.hud.getChat().printMessage(message);
    }

    private boolean isSolidAt(int blockX, int blockY, int blockZ) {
        // A block counts as solid when it is a normal cube.
        return this.level.getBlock(blockX, blockY, blockZ).isNormalCube();
    }

    @Override
    protected boolean pushOutOfBlocks(double posXIn, double posYIn, double posZIn) {
        int blockX = MathUtil.floorDouble(posXIn);
        int blockY = MathUtil.floorDouble(posYIn);
        int blockZ = MathUtil.floorDouble(posZIn);
        double fracX = posXIn - blockX;
        double fracZ = posZIn - blockZ;
        if (this.isSolidAt(blockX, blockY, blockZ) || this.isSolidAt(blockX, blockY + 1, blockZ)) {
            boolean canPushNegX = !this.isSolidAt(blockX - 1, blockY, blockZ) && !this.isSolidAt(blockX - 1, blockY + 1, blockZ);
            boolean canPushPosX = !this.isSolidAt(blockX + 1, blockY, blockZ) && !this.isSolidAt(blockX + 1, blockY + 1, blockZ);
            boolean canPushNegZ = !this.isSolidAt(blockX, blockY, blockZ - 1) && !this.isSolidAt(blockX, blockY + 1, blockZ - 1);
            boolean canPushPosZ = !this.isSolidAt(blockX, blockY, blockZ + 1) && !this.isSolidAt(blockX, blockY + 1, blockZ + 1);
            int side = -1;
            double closest = 9999.0D;

            if (canPushNegX && fracX < closest) {
                closest = fracX;
                side = 0;
            }

            if (canPushPosX && 1.0D - fracX < closest) {
                closest = 1.0D - fracX;
                side = 1;
            }

            if (canPushNegZ && fracZ < closest) {
                closest = fracZ;
                side = 4;
            }

            if (canPushPosZ && 1.0D - fracZ < closest) {
                closest = 1.0D - fracZ;
                side = 5;
            }

            float push = 0.1F;

            if (side == 0) {
                this.motionX = -push;
            }

            if (side == 1) {
                this.motionX = push;
            }

            if (side == 4) {
                this.motionZ = -push;
            }

            if (side == 5) {
                this.motionZ = push;
            }
        }

        // Returns false in every case; the only effect is the motion change above.
        return false;
    }

    @Override
    public void setSprinting(boolean sprinting) {
        super.setSprinting(sprinting);

        // Starting a sprint grants the 600-tick allowance counted down in the tick, and stopping
        // clears it.
        this.invulnerableTicks = sprinting ? 600 : 0;
    }

    public void setExperience(float progress, int total, int level) {
        // Stores all three experience values as given, with no checks.
        this.experience = progress;
        this.experienceTotal = total;
        this.experienceLevel = level;
    }

    @Override
    public void addChatComponentMessage(Component message) {
        this.netHandler.hud.getChat().printMessage(message);
    }

    @Override
    public boolean canUseCommand(int permissionLevel, String command) {
        // Only permission levels of 0 or below are accepted, whatever the command.
        return permissionLevel <= 0;
    }

    @Override
    public BlockCoordinates getBlockPosition() {
        // Adds 0.5 to each coordinate before MathUtil.floorDouble.
        return new BlockCoordinates(MathUtil.floorDouble(this.posX + 0.5D), MathUtil.floorDouble(this.posY + 0.5D), MathUtil.floorDouble(this.posZ + 0.5D));
    }

    @Override
    public void playSound(String soundName, float volume, float soundPitch) {
        // Plays the sound at the player's feet (posY minus yOffset) in the current level.
        this.level.playSound(this.posX, this.posY - this.yOffset, this.posZ, soundName, volume, soundPitch, false);
    }

    @Override
    public boolean isClientWorld() {
        return true;
    }

    public boolean isRidingHorse() {
        return this.ridingEntity != null && this.ridingEntity instanceof Horse;
    }

    /** The player moved to another world (changing dimension). */
    @Override
    public void setWorld(World world) {
        // Updates the local world field as well, so screens opened after a dimension change
        // receive the new world.
        super.setWorld(world);
        this.world = world;
    }

    public float getRidingJumpPower() {
        return this.ridingJumpPower;
    }

    /**
     * Has no effect in this class; it is called when a held horse jump is released, and subclasses
     * can override it to send the jump.
     */
    protected void sendRidingJump() {}
}
