/*
 * Lists the game modes with a numeric id and a protocol name, maps each to player capability
 * flags, and turns ids or names back into modes.
 */
package unnamed;

public enum GameMode {
    NOT_SET(-1, ""),
    SURVIVAL(0, "survival"),
    CREATIVE(1, "creative"),
    ADVENTURE(2, "adventure");

    int id;
    String protocolName;

    GameMode(int id, String protocolName) {
        this.id = id;
        this.protocolName = protocolName;
    }

    public int getId() {
        return this.id;
    }

    public String getProtocolName() {
        return this.protocolName;
    }

    /**
     * Creative grants flying and damage immunity but leaves isFlying unchanged, while every other
     * mode clears all four flags. allowEdit is true for every mode except adventure, including
     * NOT_SET.
     */
    public void applyTo(PlayerCapabilities abilities) {
        if (this == CREATIVE) {
            abilities.allowFlying = true;
            abilities.isCreativeMode = true;
            abilities.disableDamage = true;
        } else {
            abilities.allowFlying = false;
            abilities.isFlying = false;
            abilities.disableDamage = false;
            abilities.isCreativeMode = false;
        }

        abilities.allowEdit = !this.isAdventure();
    }

    public boolean isAdventure() {
        return this == ADVENTURE;
    }

    public boolean isCreative() {
        return this == CREATIVE;
    }

    public boolean isSurvivalLike() {
        return this == SURVIVAL || this == ADVENTURE;
    }

    /** Same as isSurvivalLike. */
    public boolean isSurvivalOrAdventure() {
        return this.isSurvivalLike();
    }

    /** Same as applyTo. */
    public void configureCapabilities(PlayerCapabilities abilities) {
        this.applyTo(abilities);
    }

    /**
     * Unknown ids fall back to SURVIVAL: fromId(7) gives SURVIVAL, while fromId(-1) gives NOT_SET
     * because NOT_SET holds that id.
     */
    public static GameMode fromId(int id) {
        for (GameMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }

        return SURVIVAL;
    }

    /**
     * An empty name matches NOT_SET; null or an unknown name falls back to SURVIVAL.
     */
    public static GameMode fromProtocolName(String name) {
        for (GameMode mode : values()) {
            if (mode.protocolName.equals(name)) {
                return mode;
            }
        }

        return SURVIVAL;
    }
}
