/*
 * Item form of a block whose damage value is also the placed metadata. Colour and icon come from
 * the block for that damage. Once setSubNames is called, names get a suffix chosen by the damage.
 */
package unnamed;

public class SubtypeItemBlock extends InteractableBlock {
  private final Block block2;
  private String[] subNames;
  
  public SubtypeItemBlock(Block block, boolean hasSubtypes) {
    super(block);
    this.block2 = block;
    if (hasSubtypes) {
      setMaxDamage(0);
      setHasSubtypes(true);
    }
  }
  
  @Override
  public int getColorFromItemStack(ItemStack2 stack, int pass) {
    return block2.getRenderColor(stack.getItemDamage());
  }
  
  @Override
  public IIcon getIconFromDamage(int damage) {
    return block2.getIcon(0, damage);
  }
  
  @Override
  public int getMetadata(int damage) {
    return damage;
  }
  
  public SubtypeItemBlock setSubNames(String[] names) {
    subNames = names;
    return this;
  }
  
  @Override
  public String getUnlocalizedName(ItemStack2 stack) {
    if (subNames == null) return super.getUnlocalizedName(stack);
    int damage = stack.getItemDamage();
    // For example, with names {"a","b"}, damage 1 gives the base name plus ".b", while damage 2 or
    // a negative damage keeps the base name.
    return damage >= 0 && damage < subNames.length ? super.getUnlocalizedName(stack) + "." + subNames[damage] : super.getUnlocalizedName(stack);
  }
}
