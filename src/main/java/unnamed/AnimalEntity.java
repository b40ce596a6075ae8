/*
 * Runs the love state of breeding animals as an inLove tick countdown. interact sets it to 600
 * when an adult is fed its breeding item (wheat unless overridden), onLivingUpdate counts it down
 * and shows hearts, and damage or a nonzero growing age clears it. canMateWith reports two in-love
 * animals of the same class. setInLove sends status 18, which handleHealthUpdate turns into the
 * same 600-tick countdown, and the count is saved as InLove.
 */
package unnamed;

/**
 * A breeding animal: fed its breeding item it falls in love for a while, and two animals in love
 * make a child (see HeartEffectTask). Animals spawn on grass in the light and do not despawn.
 */
public abstract class AnimalEntity extends EntityAgeable {
    /**
     * Ticks of love left; any value above zero means in love.
     */
    private int inLove;
    /**
     * Cleared whenever the animal is out of love.
     */
    private int breeding;
    /**
     * The player who last made this animal fall in love; not saved.
     */
    private PlayerMP playerInLove;

    public AnimalEntity(World world) {
        super(world);
    }

    @Override
    protected void updateAITick() {
        // Any nonzero growing age clears love, both here and after the living update.
        if (this.getGrowingAge() != 0) {
            this.inLove = 0;
        }
        super.updateAITick();
    }

    @Override
    public void onLivingUpdate() {
        super.onLivingUpdate();
        if (this.getGrowingAge() != 0) {
            this.inLove = 0;
        }
        if (this.inLove > 0) {
            --this.inLove;
            // Hearts appear every tenth tick: counting down from 600, the values 590, 580 down to
            // 0 give 60 hearts over the whole love time.
            if (this.inLove % 10 == 0 && this.level != null) {
                this.level.spawnParticle("heart", this.posX + (this.random.nextFloat() * 2.0F - 1.0F) * this.width,
                        this.posY + 0.5D + this.random.nextFloat() * this.height,
                        this.posZ + (this.random.nextFloat() * 2.0F - 1.0F) * this.width,
                        this.random.nextGaussian() * 0.02D, this.random.nextGaussian() * 0.02D, this.random.nextGaussian() * 0.02D);
            }
        } else {
            this.breeding = 0;
        }
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isEntityInvulnerable()) {
            return false;
        }
        // A hit that passes the invulnerability check ends love before the damage is applied.
        this.inLove = 0;
        return super.attackEntityFrom(source, amount);
    }

    @Override
    public float getBlockPathWeight(int x, int y, int z) {
        // Grass below scores 10; elsewhere the score is brightness minus 0.5, so brightness 0.75
        // scores 0.25 and darker spots go negative.
        return this.level.getBlock(x, y - 1, z) == Blocks2.grass ? 10.0F : this.level.getLightBrightness(x, y, z) - 0.5F;
    }

    @Override
    public boolean canSpawnHere() {
        int x = MathHelper.floor(this.posX);
        int y = MathHelper.floor(this.boundingBox.minY);
        int z = MathHelper.floor(this.posZ);
        // Needs grass below and light above 8 at the feet, in addition to the mob's own spawn
        // checks.
        return this.level.getBlock(x, y - 1, z) == Blocks2.grass && this.level.getLightValue(x, y, z) > 8
                && super.canSpawnHere();
    }

    @Override
    public int getTalkInterval() {
        return 120;
    }

    @Override
    protected boolean canDespawn() {
        return false;
    }

    public boolean isBreedingItem(ItemStack2 stack) {
        return stack != null && stack.getItem() == Items.wheat;
    }

    /**
     * Feeding an adult its breeding item makes it fall in love; other items do the mob's usual.
     */
    @Override
    public boolean interact(PlayerMP player) {
        ItemStack2 held = player.inventory.getCurrentItem();
        // Feeding works only for adults that are not already in love; otherwise the click falls
        // through to the usual interaction.
        if (held != null && this.isBreedingItem(held) && this.getGrowingAge() == 0 && this.inLove <= 0) {
            if (!player.capabilities.isCreativeMode) {
                --held.stackSize;
                if (held.stackSize <= 0) {
                    // An emptied stack is removed from the held slot; creative players keep the
                    // item.
                    player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
                }
            }
            this.setInLove(player);
            return true;
        }
        return super.interact(player);
    }

    public void setInLove(PlayerMP player) {
        this.inLove = 600;
        this.playerInLove = player;
        // Clears its target when falling in love.
        this.setTarget(null);
        if (this.level != null) {
            this.level.setEntityState(this, (byte) 18);
        }
    }

    public PlayerMP getLovingPlayer() {
        return this.playerInLove;
    }

    public boolean isInLove() {
        return this.inLove > 0;
    }

    public void resetInLove() {
        this.inLove = 0;
    }

    /**
     * Two animals of the same kind, both in love, can mate.
     */
    public boolean canMateWith(AnimalEntity other) {
        // Requires exact class equality, so a subclass never mates with its parent class, and an
        // animal never mates with itself.
        return other != this && other.getClass() == this.getClass() && this.isInLove() && other.isInLove();
    }

    @Override
    public void handleHealthUpdate(byte status) {
        if (status == 18) {
            // Mirrors the 600 that setInLove sets along with status 18.
            this.inLove = 600;
        } else {
            super.handleHealthUpdate(status);
        }
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        // Only the countdown is saved; the loving player and breeding are not.
        tag.setInteger("InLove", this.inLove);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.inLove = tag.getInteger("InLove");
    }
}
