/*
 * Crafting recipe that dyes a single cloth-material dyeable item with one or more dyes. matches
 * only checks that the grid holds exactly one such item plus at least one dye and nothing else,
 * while getCraftingResult repeats those checks and computes the colour. The new colour averages
 * the item's existing colour, if any, with every dye's colour, then rescales it so it keeps the
 * average brightness of the inputs.
 */
package unnamed;

import java.util.ArrayList;

public class LeatherArmorDyeRecipe implements Recipe {

    @Override
    public boolean matches(CraftingInventory iinventory, World world) {
        ItemStack2 itemstack = null;
        ArrayList nonNullStack = new ArrayList();

        for (int b1 = 0; b1 < iinventory.getSizeInventory(); ++b1) {
            ItemStack2 nextStack = iinventory.getStackInSlot(b1);
            if (nextStack != null) {
                if (nextStack.getItem() instanceof DyeableItem) {
                    if(((DyeableItem) nextStack.getItem()).getMaterial() != ArmorMaterial.CLOTH){
                        return false;
                    }
                    if (itemstack != null) {
                        return false;
                    }
                    itemstack = nextStack;
                } else {
                    if (nextStack.getItem() != Items.dye) {
                        return false;
                    }
                    nonNullStack.add(nextStack);
                }
            }
        }
        return itemstack != null && !nonNullStack.isEmpty();
    }

    @Override
    public ItemStack2 getCraftingResult(CraftingInventory craftingInventory) {
        // Each input colour, meaning the item's existing colour and each dye, adds its 0-255
        // channels to rgbColors and its brightest channel to totalMax, and increments dyesCounted.
        ItemStack2 output = null;
        int[] rgbColors = new int[3];
        int totalMax = 0;
        int dyesCounted = 0;
        DyeableItem leatherItem = null;
        for (int index = 0; index < craftingInventory.getSizeInventory(); ++index) {
            ItemStack2 inputStack = craftingInventory.getStackInSlot(index);
            if (inputStack != null) {
                if (inputStack.getItem() instanceof DyeableItem) {
                    leatherItem = (DyeableItem) inputStack.getItem();
                    // A second dyeable item is caught here because output is already set.
                    if (leatherItem.getMaterial() != ArmorMaterial.CLOTH || output != null) {
                        return null;
                    }
                    output = inputStack.copy();
                    // Exactly one item comes out however large the input stack is.
                    output.stackSize = 1;
                    if (leatherItem.hasColor(inputStack)) {
                        int existingColor = leatherItem.getColor(output);
                        float existingRed = (float) (existingColor >> 16 & 0xff) / 255;
                        float existingGreen = (float) (existingColor >> 8 & 0xff) / 255;
                        float existingBlue = (float) (existingColor & 0xff) / 255;
                        // The existing packed colour is split into 0-1 floats and scaled back to
                        // 0-255, so it weighs the same as one dye.
                        totalMax += Math.max(existingRed, Math.max(existingGreen, existingBlue)) * 255;
                        rgbColors[0] += existingRed * 255;
                        rgbColors[1] += existingGreen * 255;
                        rgbColors[2] += existingBlue * 255;
                        ++dyesCounted;
                    }
                } else {
                    if (inputStack.getItem() != Items.dye) {
                        return null;
                    }
                    // The dye's item damage selects a DyeColor, whose index picks a 0-1 RGB triple
                    // from sheepColors.
                    float[] newRgb = AnimationProvider.sheepColors[DyeColor.getColor(inputStack.getItemDamage())];
                    int newRed = (int) (newRgb[0] * 255);
                    int newGreen = (int) (newRgb[1] * 255);
                    int newBlue = (int) (newRgb[2] * 255);
                    totalMax += Math.max(newRed, Math.max(newGreen, newBlue));
                    rgbColors[0] += newRed;
                    rgbColors[1] += newGreen;
                    rgbColors[2] += newBlue;
                    ++dyesCounted;
                }
            }
        }
        if (leatherItem == null) {
            return null;
        }
        // When called after matches, at least one dye is present, so dyesCounted is at least 1.
        // Example: an item with existing colour (255,0,0) plus a dye of (0,0,255) sums to
        // (255,0,255) with totalMax 510 and count 2, which averages to (127,0,127) with
        // totalMaxAverage 255.
        int newRed = rgbColors[0] / dyesCounted;
        int newGreen = rgbColors[1] / dyesCounted;
        int newBlue = rgbColors[2] / dyesCounted;
        float totalMaxAverage = (float) totalMax / (float) dyesCounted;
        float newMax = Math.max(newRed, Math.max(newGreen, newBlue));
        // scale the averaged color so its brightest channel matches the average brightness
        newRed = (int) ((float) newRed * totalMaxAverage / newMax);
        newGreen = (int) ((float) newGreen * totalMaxAverage / newMax);
        newBlue = (int) ((float) newBlue * totalMaxAverage / newMax);
        // Packs the channels as 0xRRGGBB. Each shift moves the previous channels up one byte
        // before the next is added.
        int finalColor = (newRed << 8) + newGreen;
        finalColor = (finalColor << 8) + newBlue;
        leatherItem.setColor(output, finalColor);
        return output;
    }

    @Override
    public int getRecipeSize() {
        return 10;
    }

    @Override
    public ItemStack2 getRecipeOutput() {
        return null;
    }

}
