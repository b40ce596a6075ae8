package unnamed;

public class MagmaCube extends SlimeEntity {

  @Override
  public boolean isBurning() {
    return false;
  }

  public MagmaCube(final World level) {
    super(level);
    this.isImmuneToFire = true;
  }

  @Override
  protected boolean makesSoundOnLand() {
    return true;
  }

  @Override
  protected void applyEntityAttributes() {
    super.applyEntityAttributes();
    getEntityAttribute(SharedMonsterAttributes.movementSpeed)
    .setBaseValue(0.21739129722118378 * 0.92000004386902);
  }

  /**
   * Checks if the entity's current position is a valid location to spawn this entity.
   */
  @Override
  public boolean canSpawnHere() {
    return level.difficulty != Difficulty.PEACEFUL &&
        getCollidingBoxes(boundingBox).isEmpty() &&
        level.checkNoEntityCollision(boundingBox, this) &&
        !isMaterialInBB(boundingBox, Material.lava);
  }

  @Override
  public int getTotalArmorValue() {
    // Three per size step, so a size-2 cube gives 6.
    return getSize() * 3;
  }

  /**
   * Gets the brightness for rendering the entity. This value has no bearing to the actual brightness, but instead is
   * used in rendering effects, usually lighting.
   *
   * @param a The partial number of ticks that have passed.
   */
  @Override
  public int getBrightnessForRender(final float a) {
    return 0xf000f0;
  }

  /**
   * Always fully bright.
   */
  @Override
  public float getBrightness(final float a) {
    return 1.0F;
  }

  @Override
  protected void applySquish() {
    // Scales the squish by 1.5 * 0.6, about 0.9.
    targetSquish *= 1.5F * 0.59999996F;
  }

  @Override
  protected void jump() {
    // Grows linearly with size: about 0.42 plus 0.1 per size step, so size 2 gives about 0.62.
    motionY = 12.179999F * 0.03448276F + getSize() * (0.0058139535F * 17.2F);
    isAirBorne = true;
  }

  /**
   * Returns the amount of damage this entity should inflict on another entity when in contact with it.
   */
  @Override
  protected int getAttackStrength() {
    // Four times the base slime strength.
    return super.getAttackStrength() * 4;
  }

  @Override
  protected void fall(final float a) {
    // NOOP - Do Nothing
  }

  @Override
  protected String getSoundName() {
    // Size 1 uses the small sound; any larger size uses the big one.
    return getSize() > 1
        ? "mob.magmacube.big"
        : "mob.magmacube.small";
  }

  /**
   * Gets the amount of time the slime needs to wait between jumps.
   */
  @Override
  protected int randomJumpDelay() {
    // Waits two ticks longer between jumps than the base slime.
    return super.randomJumpDelay() + 2;
  }

  @Override
  protected String getParticleType() {
    return "flame";
  }

  @Override
  protected SlimeEntity createChild() {
    // Children are always new magma cubes in the same level, never plain slimes.
    return new MagmaCube(level);
  }

  /**
   * Returns the item that this mob may or may not drop when killed.
   */
  @Override
  protected Item getDropItem() {
    return Items.magmaCream;
  }

  /**
   * Drop items upon the death of the entity.
   *
   * @param a Whether the entity was killed by a player.
   * @param b The level of the player's looting enchantment on their weapon.
   */
  @Override
  protected void dropFewItems(final boolean a, final int b) {
    // Nothing drops for a null item or for size 1.
    final Item localItem = getDropItem();
    if (localItem != null && getSize() > 1) {
      // The base roll is -2 to 1, so without looting at most one item drops and a negative count
      // drops none.
      int i = random.nextInt(4) - 2;
      if (b > 0) {
        // Looting adds 0 to b inclusive.
        i += random.nextInt(b + 1);
      }

      for (int j = 0; j < i; ++j) {
        dropItem(localItem, 1);
      }
    }
  }

  /**
   * Determines whether this creature should despawn.
   */
  @Override
  public boolean canDespawn() {
    // Never despawns.
    return false;
  }

  @Override
  protected boolean canDamagePlayer() {
    return true;
  }
}
