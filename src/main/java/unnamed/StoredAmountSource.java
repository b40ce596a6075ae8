/*
 * A slot that refuses inserted stacks and counts how many items leave it, then rewards that count
 * when crafting is reported. Both decrStackSize and growStack add to storedAmount. onCrafting then
 * reads it to spawn experience orbs on the non-remote side and resets it. So the count must build
 * up before onTake or growStack call onCrafting.
 */
package unnamed;

public class StoredAmountSource extends Slot {
  private  PlayerMP level;
  private int storedAmount;

  public StoredAmountSource(PlayerMP level, Inventory inventory, int index, int x, int y) {
    super(inventory, index, x, y);
    this.level = level;
  }

  @Override
  public boolean isItemValid(ItemStack2 stack) {
    // Always refuses insertion, so items only ever leave this slot.
    return false;
  }

  @Override
  public ItemStack2 decrStackSize(int amount) {
    if (this.getHasStack()) {
      // Counts only items actually present; for example, asking for 64 from a stack of 10 adds 10.
      this.storedAmount += Math.min(amount, this.getStack().stackSize);
    }

    return super.decrStackSize(amount);
  }

  @Override
  public void onTake(PlayerMP player, ItemStack2 stack) {
    this.onCrafting(stack);
    super.onTake(player, stack);
  }

  @Override
  protected void growStack(ItemStack2 stack, int amount) {
    this.storedAmount += amount;
    this.onCrafting(stack);
  }

  @Override
  protected void onCrafting(ItemStack2 stack) {
    stack.onCrafting(this.level.level, this.level, this.storedAmount);
    if (!this.level.level.isRemote) {
      int amount = this.storedAmount;
      float chance = ValueRegistry.getInstance().getWeight(stack);
      // A weight of 0 gives no orbs, and a weight of 1 or more keeps the amount unscaled.
      if (chance == 0.0F) {
        amount = 0;
      } else if (chance < 1.0F) {
        // Round the scaled amount up with a probability equal to its fractional part
        int count = MathHelper.floor(amount * chance);
        // For example, amount 3 at weight 0.5 gives 1.5, so count 1 becomes 2 half the time.
        if (count < MathHelper.ceil(amount * chance) && (float)Math.random() < amount * chance - count) {
          ++count;
        }

        amount = count;
      }

      // Each pass spawns one orb with the split and subtracts it from what remains.
      while(amount > 0) {
        int split = ExperienceOrb.splitAmount(amount);
        amount -= split;
        this.level.level.spawnEntity(new ExperienceOrb(this.level.level, this.level.posX, this.level.posY + 0.9230769276618958D * 0.5416666639761792D, this.level.posZ + 0.25D * 2.0D, split));
      }
    }

    // Reset on both sides, so the next take counts from zero.
    this.storedAmount = 0;
    if (stack.getItem() == Items.ironIngot) {
      this.level.addStat(Achievements.acquireIron, 1);
    }

    if (stack.getItem() == Items.cookedFish) {
      this.level.addStat(Achievements.cookFish, 1);
    }

  }
}
