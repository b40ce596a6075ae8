/*
 * An item that stacks to one and opens the held stack as a book on right-click, plus a static
 * check of a compound's pages list.
 */
package unnamed;

public class PagesValidator extends Item {

    public PagesValidator() {
        setMaxStackSize(1);
    }

    @Override
    public ItemStack2 onItemRightClick(ItemStack2 itemStack, World world, PlayerMP player) {
        // Returns the same stack it was given.
        player.displayBook(itemStack);
        return itemStack;
    }

    @Override
    public boolean getShareTag() {
        return true;
    }

    public static boolean isValidPages(NBTTagCompound compound) {
        if (compound == null) return false;

        if (!compound.hasList("pages", 9)) return false;

        NbtList pages = compound.getList("pages", 8);

        // Each page must be non-null and at most 256 characters, so a 257-character page fails; an
        // empty list passes.
        for (int i = 0; i < pages.size(); i++) {
            String page = pages.getString(i);

            if (page == null) return false;
            if (page.length() > 256) return false;
        }

        return true;
    }
}
