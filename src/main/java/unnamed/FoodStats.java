/*
 * Works as a set of counters that callers drive: addExhaustion and addStats feed exhaustion and
 * food in, and each onUpdate call spends stored exhaustion, then runs one shared timer for both
 * healing and starvation. prevFoodLevel keeps the level from before the latest onUpdate so callers
 * can compare the two. readNBT and writeNBT carry four of the fields across saves; prevFoodLevel
 * is not stored.
 */
package unnamed;

/**
 * A player's hunger: food level 0..20 and saturation. Effort adds exhaustion, which eats
 * saturation and then food; a full bar slowly heals the player, an empty one hurts them (not
 * below half a heart on easy, and never on peaceful).
 */
public class FoodStats {
    private int foodLevel = 20;
    private float foodSaturationLevel = 5.0F;
    private float foodExhaustionLevel;
    private int foodTimer;
    private int prevFoodLevel = 20;

    /**
     * Adds food and saturation (saturation is food times the modifier times 2, at most the food
     * level).
     */
    public void addStats(int food, float saturationModifier) {
        this.foodLevel = Math.min(food + this.foodLevel, 20);
        // The cap is the new food level. Eating 4 with modifier 0.3 at food 10 and saturation 5
        // gives food 14 and saturation min(5 + 2.4, 14) = 7.4.
        this.foodSaturationLevel = Math.min(this.foodSaturationLevel + food * saturationModifier * 2.0F, this.foodLevel);
    }

    public void addStats(FoodItem item, ItemStack2 stack) {
        this.addStats(item.getHealAmount(stack), item.getSaturation(stack));
    }

    public void onUpdate(PlayerMP player) {
        Difficulty difficulty = player.level.difficulty;
        this.prevFoodLevel = this.foodLevel;
        // Only 4 units are spent per call, so a stock near the cap of 40 drains over about ten
        // calls. Saturation goes first, and food falls only once saturation is 0 and the
        // difficulty is not peaceful.
        if (this.foodExhaustionLevel > 4.0F) {
            this.foodExhaustionLevel -= 4.0F;
            if (this.foodSaturationLevel > 0.0F) {
                this.foodSaturationLevel = Math.max(this.foodSaturationLevel - 1.0F, 0.0F);
            } else if (difficulty != Difficulty.PEACEFUL) {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }
        if (player.level.getGameRules().getBoolean("naturalRegeneration") && this.foodLevel >= 18 && player.getHealth() > 0.0F
                && player.getHealth() < player.getMaxHealth()) {
            // Counts calls while food is at least 18 and health is below the maximum; every 80th
            // heals 1 and costs 3 exhaustion.
            if (++this.foodTimer >= 80) {
                player.heal(1.0F);
                this.addExhaustion(3.0F);
                this.foodTimer = 0;
            }
        } else if (this.foodLevel <= 0) {
            if (++this.foodTimer >= 80) {
                // Health above 10 is hurt on any difficulty. Below that, hard keeps hurting,
                // normal stops at 1, and easy and peaceful stop at 10.
                if (player.getHealth() > 10.0F || difficulty == Difficulty.HARD || player.getHealth() > 1.0F && difficulty == Difficulty.NORMAL) {
                    player.attackEntityFrom(DamageSource.starve, 1.0F);
                }
                this.foodTimer = 0;
            }
        } else {
            // A call that matches neither branch restarts the count, so any break delays the next
            // heal or hurt by a full 80 calls.
            this.foodTimer = 0;
        }
    }

    public int getFoodLevel() {
        return this.foodLevel;
    }

    public int getPrevFoodLevel() {
        return this.prevFoodLevel;
    }

    public boolean needFood() {
        return this.foodLevel < 20;
    }

    public void addExhaustion(float amount) {
        // The cap of 40 limits a burst of effort to ten steps of loss.
        this.foodExhaustionLevel = Math.min(this.foodExhaustionLevel + amount, 40.0F);
    }

    public float getSaturation() {
        return this.foodSaturationLevel;
    }

    public void setFoodLevel(int level) {
        this.foodLevel = level;
    }

    /** Sets the saturation (the client takes the server's). */
    public void setSaturation(float saturation) {
        this.foodSaturationLevel = saturation;
    }

    public void readNBT(NBTTagCompound tag) {
        // A tag without foodLevel leaves every field as it is.
        if (tag.hasKey("foodLevel")) {
            this.foodLevel = tag.getInteger("foodLevel");
            this.foodTimer = tag.getInteger("foodTickTimer");
            this.foodSaturationLevel = tag.getFloat("foodSaturationLevel");
            this.foodExhaustionLevel = tag.getFloat("foodExhaustionLevel");
        }
    }

    public void writeNBT(NBTTagCompound tag) {
        tag.setInteger("foodLevel", this.foodLevel);
        tag.setInteger("foodTickTimer", this.foodTimer);
        tag.setFloat("foodSaturationLevel", this.foodSaturationLevel);
        tag.setFloat("foodExhaustionLevel", this.foodExhaustionLevel);
    }
}
