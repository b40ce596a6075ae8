/*
 * Exercises item stacks on their own: saving to and loading from an NBT compound, the unknown-id
 * case, splitting, wear, and random enchanting of a book. Each test builds its own stacks, and the
 * wear and enchanting tests use seeded randoms so every run repeats.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;
import org.junit.jupiter.api.Test;

/** Item stacks: NBT round trip, splitting, wear, enchanting. */
class BlocksItemsStackTest {
    @Test
    void aStackSurvivesNbtWithItsTag() {
        ItemStack2 stack = new ItemStack2(Items.bow, 1, 7).setStackDisplayName("Longbow");
        ItemStack2 back = ItemStack2.loadItemStackFromNBT(stack.writeToNBT(new NBTTagCompound()));
        assertSame(Items.bow, back.getItem());
        assertEquals(7, back.getItemDamage());
        assertEquals("Longbow", back.getDisplayName());
        assertTrue(ItemStack2.areItemStacksEqual(stack, back));
    }

    @Test
    void anUnknownItemIdLoadsAsNoStack() {
        NBTTagCompound tag = new ItemStack2(Items.bow).writeToNBT(new NBTTagCompound());
        // 31999 is used as an id with no registered item, and loading must then give null instead
        // of a stack.
        tag.setShort("id", (short) 31999);
        assertNull(ItemStack2.loadItemStackFromNBT(tag));
    }

    @Test
    void splittingMovesItemsAndKeepsTheTagApart() {
        ItemStack2 stack = new ItemStack2(Items.stick, 10).setStackDisplayName("Twig");
        ItemStack2 part = stack.splitStack(4);
        assertEquals(6, stack.stackSize);
        assertEquals(4, part.stackSize);
        // Renaming the split part must leave the original's name alone, so the two stacks cannot
        // share one tag.
        part.setStackDisplayName("Other");
        assertEquals("Twig", stack.getDisplayName());
    }

    @Test
    void aBowWornPastItsMaximumBreaks() {
        ItemStack2 bow = new ItemStack2(Items.bow);
        // By these assertions, damage equal to the maximum leaves the bow whole and one further
        // point breaks it.
        assertFalse(bow.attemptDamageItem(bow.getMaxDamage(), new Random(1)));
        assertTrue(bow.attemptDamageItem(1, new Random(1)));
    }

    @Test
    void aBookEnchantedAtTheTableBecomesAnEnchantedBook() {
        ItemStack2 book = new ItemStack2(Items.book);
        boolean any = false;
        // Tries up to 20 seeds with a new book each time until a stored enchantment is found; the
        // item check below reads the last book tried.
        for (int seed = 0; seed < 20 && !any; ++seed) {
            book = new ItemStack2(Items.book);
            EnchantmentHelper.addRandomEnchantment(new Random(seed), book, 30);
            any = Items.enchantedBook.getStoredEnchantments(book).size() > 0;
        }
        assertSame(Items.enchantedBook, book.getItem());
        assertTrue(any);
    }
}
