/*
 * Holds a player's abilities and copies them to and from NBT under fixed keys. Reading changes
 * nothing unless the tag has "instabuild", so a tag without it leaves the current values,
 * including these defaults, in place.
 */
package unnamed;

/**
 * What a player may do: take damage, fly, build, and at which speeds it flies and walks.
 */
public class PlayerCapabilities {
    public boolean disableDamage;
    public boolean isFlying;
    public boolean allowFlying;
    public boolean isCreativeMode;
    /**
     * Editing is allowed by default, and a saved tag without "mayBuild" also reads back as
     * allowed.
     */
    public boolean allowEdit = true;
    private float flySpeed = 0.05F;
    private float walkSpeed = 0.1F;

    public void writeCapabilitiesToNBT(NBTTagCompound tag) {
        tag.setBoolean("invulnerable", this.disableDamage);
        tag.setBoolean("flying", this.isFlying);
        tag.setBoolean("mayfly", this.allowFlying);
        tag.setBoolean("instabuild", this.isCreativeMode);
        tag.setBoolean("mayBuild", this.allowEdit);
        tag.setFloat("flySpeed", this.flySpeed);
        tag.setFloat("walkSpeed", this.walkSpeed);
    }

    public void readCapabilitiesFromNBT(NBTTagCompound tag) {
        if (tag.hasKey("instabuild")) {
            this.disableDamage = tag.getBoolean("invulnerable");
            this.isFlying = tag.getBoolean("flying");
            this.allowFlying = tag.getBoolean("mayfly");
            this.isCreativeMode = tag.getBoolean("instabuild");
            this.allowEdit = !tag.hasKey("mayBuild") || tag.getBoolean("mayBuild");
            // Both speeds are loaded only when "flySpeed" is present; otherwise the existing
            // speeds stay.
            if (tag.hasKey("flySpeed")) {
                this.flySpeed = tag.getFloat("flySpeed");
                this.walkSpeed = tag.getFloat("walkSpeed");
            }
        }
    }

    public float getFlySpeed() {
        return this.flySpeed;
    }

    public void setFlySpeed(float speed) {
        this.flySpeed = speed;
    }

    public float getWalkSpeed() {
        return this.walkSpeed;
    }

    public void setPlayerWalkSpeed(float speed) {
        this.walkSpeed = speed;
    }
}
