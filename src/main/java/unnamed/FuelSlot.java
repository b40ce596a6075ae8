/*
 * Slot that accepts only coal, holds one item, and gives the coal achievement when a coal stack is
 * taken.
 */
package unnamed;

class FuelSlot extends Slot{
	private PlayerMP container;
	public FuelSlot(PlayerMP containerIn, Inventory inventoryIn, int index, int xIn, int yIn){
		super(inventoryIn, index, xIn, yIn);
		this.container = containerIn;
	}
	@Override
	public boolean isItemValid(ItemStack2 stack){return isValidFuel(stack);}
	@Override
	public int getSlotStackLimit(){return 1;}
	@Override
	public void onTake(PlayerMP thePlayer, ItemStack2 stack){
		// The stat goes to the player passed at construction, not to the thePlayer argument.
		if(stack.getItem() == Items.coal && stack.stackSize > 0){
			this.container.addStat(Achievements.coal, 1);}
		super.onTake(thePlayer, stack);}
	public static boolean isValidFuel(ItemStack2 stack){
		return stack != null && (stack.getItem() == Items.coal);}
}
