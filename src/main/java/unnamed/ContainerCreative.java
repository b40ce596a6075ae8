package unnamed;

import java.util.ArrayList;
import java.util.List;

class ContainerCreative extends Container
{
    /** the list of items in this Container */
    public List itemList = new ArrayList();

    /** The 45 cells of the creative grid, shared by every creative container. */
    static final SlotArray creativeInventory = new SlotArray("tmp", true, 45);

    /**
     * Builds a 5x9 grid of creative slots at 18-pixel spacing from (9, 18), then one row of nine
     * player slots at y 112. Slot indices run 0 to 44 in the grid, then 45 to 53.
     */
    public ContainerCreative(PlayerMP par1EntityPlayer)
    {
        InventoryPlayer var2 = par1EntityPlayer.inventory;
        int var3;
        int var4;

        for (var3 = 0; var3 < 5; ++var3)
        {
            for (var4 = 0; var4 < 9; ++var4)
            {
                this.addCreativeSlot(new Slot(creativeInventory, var3 * 9 + var4, 9 + var4 * 18, 18 + var3 * 18));
            }
        }

        for (var3 = 0; var3 < 9; ++var3)
        {
            this.addCreativeSlot(new Slot(var2, var3, 9 + var3 * 18, 112));
        }

        // Fills the grid from the item list at the top row before any scrolling.
        this.scrollTo(0.0F);
    }

    /**
     * Determines whether supplied player can use this container
     */
    @Override
    public boolean canInteractWith(PlayerMP par1EntityPlayer)
    {
        return true;
    }

    /**
     * Fills the visible 5x9 grid from the item list, starting at the row selected by the scroll position.
     */
    public void scrollTo(float par1)
    {
        // Number of scrollable row offsets. Only full rows count, so 100 items give 100 / 9 - 5 +
        // 1 = 7.
        int var2 = this.itemList.size() / 9 - 5 + 1;
        // Scales the scroll fraction to a row offset, with a constant added before truncation, so
        // a fraction near 1 still reaches the last row.
        int var3 = (int)((double)(par1 * (float)var2) + 0.676470585863483D * 0.739130437374115D);

        // A list shorter than five rows makes the row count negative, so the offset is clamped to
        // the first row.
        if (var3 < 0)
        {
            var3 = 0;
        }

        int var4;
        int var5;
        int var6;

        for (var4 = 0; var4 < 5; ++var4)
        {
            for (var5 = 0; var5 < 9; ++var5)
            {
                var6 = var5 + (var4 + var3) * 9;

                // Cells past the end of the list are cleared, so stacks from an earlier scroll
                // position do not remain.
                if (var6 >= 0 && var6 < this.itemList.size())
                {
                    creativeInventory.setInventorySlotContents(var5 + var4 * 9, (ItemStack2)this.itemList.get(var6));
                }
                else
                {
                    creativeInventory.setInventorySlotContents(var5 + var4 * 9, (ItemStack2)null);
                }
            }
        }
    }

    /**
     * Returns true if there are more items than fit in the visible grid.
     */
    public boolean canScroll()
    {
        return this.itemList.size() > 45;
    }

    @Override
    protected void handleMouseClick(int par1, int par2, boolean par3, PlayerMP par4EntityPlayer) {}

    /**
     * Clears the given slot if it is one of the last nine slots; never returns a stack.
     */
    @Override
    public ItemStack2 transferStackInSlot(PlayerMP par1EntityPlayer, int par2)
    {
        // Only the last nine slots, the player row, are cleared by a transfer. Grid slots are left
        // unchanged.
        if (par2 >= this.inventorySlots.size() - 9 && par2 < this.inventorySlots.size())
        {
            Slot var3 = (Slot)this.inventorySlots.get(par2);

            if (var3 != null && var3.getHasStack())
            {
            	var3.putStack((ItemStack2)null);
            }
        }

        return null;
    }

    /**
     * Only slots below the item grid accept merging.
     */
    @Override
    public boolean canMergeSlot(ItemStack2 par1ItemStack, Slot par2Slot)
    {
        // The grid ends above y 90, so only the player row accepts merges.
        return par2Slot.yPosition > 90;
    }

    /**
     * Returns true for player inventory slots and for slots in the lower area of the container.
     */
    @Override
    public boolean isCreativeTabSlot(Slot par1Slot)
    {
        return par1Slot.inventory instanceof InventoryPlayer || par1Slot.yPosition > 90 && par1Slot.xPosition <= 162;
    }
}
