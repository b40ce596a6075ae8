/*
 * Turns the movement keys into strafe, forward, jump and sneak values and adds tap-to-toggle
 * sneaking and sprinting on top, then builds a status string for display. updateBoost does the
 * input work and ends by calling buildBoostText, which reads the flags it has just set. All toggle
 * state is held in static fields, so every instance shares one sneak and sprint state, and
 * setBoostState writes those same fields. Presses and releases are found by comparing each key
 * with a pending flag kept between calls, so updateBoost has to be called repeatedly for the hold
 * timing to work.
 */
package unnamed;

import java.text.DecimalFormat;

public class BoostHud extends KeyboardMovementInput {
    private static long lastSwingTime = 0L;
    private static long lastBoostTime = 0L;
    /**
     * Sprint toggle, true at start; a tap of the sprint key flips it, and it is turned back on
     * after dismounting if it was on when mounting.
     */
    public static boolean boostRequested = true;
    /**
     * Set when the sprint key is held longer than 300 ms and cleared by each new toggle; counts as
     * armed in the HUD text.
     */
    public static boolean boostLatched = false;
    /**
     * Written only by setBoostState; it also counts as armed in the HUD text.
     */
    public static boolean boostForced = false;
    /**
     * Recomputed on each update as the inverse of the toggleSprint setting; while it is true,
     * sprint key presses do not toggle.
     */
    public static boolean boostActive;
    public static boolean boostEnabled;
    public static String boostText = "";
    /**
     * True from a sneak key press until its release is seen, so one press acts only once.
     */
    private static boolean swingPending;
    private static boolean boostPending;
    /**
     * Records whether the player was riding at the sneak press; if so, the release always ends
     * sneaking.
     */
    private static boolean boostSnapshot;
    /**
     * Holds the riding state from the previous update and, below it, the sprint toggle captured at
     * mounting.
     */
    private static boolean boostWasDown;
    private static boolean boostWasHeld;

    public BoostHud(GameSettings vp) {
        super(vp);
    }

    public static void updateBoost(final GameContext ctx, final KeyboardMovementInput state, final PortalPlayerEntity player) {
        // The axes are rebuilt on every call, so opposite keys cancel, e.g. forward and back
        // together give 0.
        state.strafe = 0.0f;
        state.forward = 0.0f;
        final GameSettings vp = ctx.gameSettings;
        if (vp.forwardKey.isKeyDown()) {
            state.forward += 1.0f;
        }
        if (vp.backKey.isKeyDown()) {
            state.forward -= 1.0f;
        }
        if (vp.leftKey.isKeyDown()) {
            ++state.strafe;
        }
        if (vp.rightKey.isKeyDown()) {
            --state.strafe;
        }
        // At dismount, a sprint toggle that was on at mounting but is off now is switched back on
        // and handled like a fresh press, with pending set and the latch cleared.
        if (player.isRiding() && !BoostHud.boostWasDown) {
            BoostHud.boostWasDown = true;
            BoostHud.boostWasHeld = BoostHud.boostRequested;
        }
        else if (BoostHud.boostWasDown && !player.isRiding()) {
            BoostHud.boostWasDown = false;
            if (BoostHud.boostWasHeld && !BoostHud.boostRequested) {
                BoostHud.boostRequested = true;
                BoostHud.lastBoostTime = System.currentTimeMillis();
                BoostHud.boostPending = true;
                BoostHud.boostLatched = false;
            }
        }
        state.jump = vp.jumpKey.isKeyDown();
        // A short tap toggles sneaking; holding the key longer than 300 ms only sneaks while it is held.
        if ((Boolean) ToggleSprintModule.toggleSneak.getValue() && ClientRefs.cb.getModuleManager().toggleSprintModule.isEnabled()) {
            if (vp.sneakKey.isKeyDown() && !BoostHud.swingPending) {
                // Riding or flying forces sneak on instead of toggling it.
                if (player.isRiding() || player.capabilities.isFlying) {
                    state.sneak = true;
                    BoostHud.boostSnapshot = player.isRiding();
                }
                else {
                    state.sneak = !state.sneak;
                    BoostHud.boostSnapshot = false;
                }
                BoostHud.lastSwingTime = System.currentTimeMillis();
                BoostHud.swingPending = true;
            }
            if (!vp.sneakKey.isKeyDown() && BoostHud.swingPending) {
                // At release, sneaking ends if the player is flying, was riding at the press, or
                // held the key over 300 ms; a quicker tap keeps the toggled value.
                if (player.capabilities.isFlying || BoostHud.boostSnapshot) {
                    state.sneak = false;
                }
                else if (System.currentTimeMillis() - BoostHud.lastSwingTime > 300L) {
                    state.sneak = false;
                }
                BoostHud.swingPending = false;
            }
        }
        else {
            state.sneak = vp.sneakKey.isKeyDown();
        }
        if (state.sneak) {
            // Sneaking cuts movement to 30 percent, e.g. a full forward of 1.0 becomes 0.3.
            state.strafe = (float) (state.strafe * 0.3);
            state.forward = (float) (state.forward * 0.3);
        }
        // Toggling sprint needs food above 6 or flight, and the player neither sneaking nor
        // flying.
        final boolean hasSpeed = player.getFoodStats().getFoodLevel() > 6.0f || player.capabilities.isFlying;
        final boolean started = !state.sneak && !player.capabilities.isFlying && hasSpeed;
        BoostHud.boostActive = !(Boolean) ToggleSprintModule.toggleSprint.getValue();
        BoostHud.boostEnabled = (Boolean) ToggleSprintModule.boostEnabled.getValue();
        // Since boostActive must also be false, a press toggles only when started holds and the
        // toggleSprint setting is on; boostPending keeps a held key from toggling again.
        if ((started || BoostHud.boostActive) && vp.sprintKey.isKeyDown() && !BoostHud.boostPending && !player.capabilities.isFlying && !BoostHud.boostActive) {
            BoostHud.boostRequested = !BoostHud.boostRequested;
            BoostHud.lastBoostTime = System.currentTimeMillis();
            BoostHud.boostPending = true;
            BoostHud.boostLatched = false;
        }
        // Release is handled only while started or boostActive holds; until then boostPending
        // stays set.
        if ((started || BoostHud.boostActive) && !vp.sprintKey.isKeyDown() && BoostHud.boostPending) {
            if (System.currentTimeMillis() - BoostHud.lastBoostTime > 300L) {
                BoostHud.boostLatched = true;
            }
            BoostHud.boostPending = false;
        }
        buildBoostText(state, player, vp);
    }

    /**
     * Overwrites the shared static flags, so the change reaches every instance and the next HUD
     * text.
     */
    public void setBoostState(final boolean requested, final boolean forced) {
        BoostHud.boostRequested = requested;
        BoostHud.boostForced = forced;
    }

    private static void buildBoostText(final KeyboardMovementInput state, final PortalPlayerEntity player, final GameSettings vp) {
        // Cleared first, so the text stays empty while the boostRequested setting is off.
        BoostHud.boostText = "";
        if ((Boolean) ToggleSprintModule.boostRequested.getValue()) {
            String text = "";
            final boolean snapshotEnabled = player.capabilities.isFlying;
            final boolean swingNow = player.isRiding();
            final boolean drawMode = vp.sneakKey.isKeyDown();
            final boolean boostMode = vp.sprintKey.isKeyDown();
            if (snapshotEnabled) {
                // The pattern gives two decimals, e.g. 1.5 formats as 1.50.
                final DecimalFormat decFormat = new DecimalFormat("#.00");
                if ((Boolean) ToggleSprintModule.showBoostAmount.getValue() && boostMode) {
                    text += ((String) ClientRefs.cb.getModuleManager().toggleSprintModule.flyBoostText.getValue()).replaceAll("%BOOST%", decFormat.format(ToggleSprintModule.flyBoostAmount.getValue()));
                }
                else {
                    text += ClientRefs.cb.getModuleManager().toggleSprintModule.flyingText.getValue();
                }
            }
            // Riding text goes after any flying text, so both can show together.
            if (swingNow) {
                text += ClientRefs.cb.getModuleManager().toggleSprintModule.ridingText.getValue();
            }
            if (state.sneak) {
                // Only one sneak text is added, chosen in this order: flying, riding, key held,
                // toggled.
                if (snapshotEnabled) {
                    text += ClientRefs.cb.getModuleManager().toggleSprintModule.flySneakText.getValue();
                }
                else if (swingNow) {
                    text += ClientRefs.cb.getModuleManager().toggleSprintModule.rideSneakText.getValue();
                }
                else if (drawMode) {
                    text += ClientRefs.cb.getModuleManager().toggleSprintModule.sneakHeldText.getValue();
                }
                else {
                    text += ClientRefs.cb.getModuleManager().toggleSprintModule.sneakToggledText.getValue();
                }
            }
            else if (BoostHud.boostRequested && !snapshotEnabled && !swingNow) {
                // Sprint text shows only when not sneaking, flying or riding; a held sprint key
                // wins over armed, and armed wins over the plain toggled text.
                final boolean armed = BoostHud.boostLatched || BoostHud.boostActive || BoostHud.boostForced;
                if (boostMode) {
                    text += ClientRefs.cb.getModuleManager().toggleSprintModule.boostPending.getValue();
                }
                else if (armed) {
                    text += ClientRefs.cb.getModuleManager().toggleSprintModule.boostSnapshot.getValue();
                }
                else {
                    text += ClientRefs.cb.getModuleManager().toggleSprintModule.boostWasDown.getValue();
                }
            }
            BoostHud.boostText = text;
        }
    }
}
