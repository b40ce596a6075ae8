package unnamed;

/**
 * The player's movement input read from the keyboard through the game settings' key bindings:
 * forward/back and left/right keys give the forward and strafe axes (opposite keys cancel), and
 * sneaking slows both to 30%. BoostHud replaces this refresh with the toggle-sprint/sneak one.
 */
public class KeyboardMovementInput extends MovementInput {
    protected final GameSettings settings;

    public KeyboardMovementInput(GameSettings settings) {
        this.settings = settings;
    }

    @Override
    public void tick() {
        // Both axes restart at zero each tick, so holding opposite keys gives 0 and each axis
        // stays within -1 to 1.
        this.strafe = 0.0F;
        this.forward = 0.0F;
        if (this.settings.forwardKey.isKeyDown()) {
            ++this.forward;
        }
        if (this.settings.backKey.isKeyDown()) {
            --this.forward;
        }
        if (this.settings.leftKey.isKeyDown()) {
            ++this.strafe;
        }
        if (this.settings.rightKey.isKeyDown()) {
            --this.strafe;
        }
        this.jumping = this.settings.jumpKey.isKeyDown();
        this.sneaking = this.settings.sneakKey.isKeyDown();
        if (this.sneaking) {
            // Sneaking scales both axes: a held forward key gives 0.3 instead of 1.
            this.strafe = (float) (this.strafe * 0.3D);
            this.forward = (float) (this.forward * 0.3D);
        }
    }
}
