/*
 * Single-stack item for signed books. It checks tag validity, takes its display name from the
 * stored title, adds the author to the tooltip, and opens the book on right-click.
 */
package unnamed;

import java.util.List;

public class WrittenBookItem extends Item
{
    public WrittenBookItem()
    {
        setMaxStackSize(1);
    }

    public static boolean isValidBook(NBTTagCompound tag)
    {
        // Valid only if the pages pass PagesValidator, the title is a type 8 tag of at most 16
        // characters, and an author of type 8 exists. A 17-character title fails.
        if (!PagesValidator.isValidPages(tag))
        {
            return false;
        }
        else if (!tag.hasTag("title", 8))
        {
            return false;
        }
        else
        {
            String title = tag.getString("title");
            return title != null && title.length() <= 16 ? tag.hasTag("author", 8) : false;
        }
    }

    @Override
    public String getItemStackDisplayName(ItemStack2 stack)
    {
        if (stack.hasTagCompound())
        {
            String title = stack.getTagCompound().getString("title");

            // A missing or empty title falls back to the standard item name.
            if (!FormatUtil.isNullOrEmpty(title))
            {
                return title;
            }
        }

        return super.getItemStackDisplayName(stack);
    }

    @Override
    public void addInformation(ItemStack2 stack, PlayerMP player, List list, boolean advanced)
    {
        if (stack.hasTagCompound())
        {
            String author = stack.getTagCompound().getString("author");

            if (!FormatUtil.isNullOrEmpty(author))
            {
                // Adds a gray translated "by author" line only when the author is non-empty.
                list.add(UuidHelper.GRAY + Translations.translate("book.byAuthor", author));
            }
        }
    }

    @Override
    public ItemStack2 onItemRightClick(ItemStack2 stack, World world, PlayerMP player)
    {
        player.displayBook(stack);
        // Returns the same stack; opening the book consumes nothing.
        return stack;
    }

    @Override
    public boolean getShareTag()
    {
        return true;
    }

    @Override
    public boolean hasEffect(ItemStack2 stack)
    {
        return true;
    }
}
