/*
 * Checks that a trading screen built over an anonymous merchant offering two bread for three
 * emeralds fills its result slot once payment is placed. It also checks that taking the result
 * takes the price from the payment slot and reports the offer to the merchant once.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** The trading screen's result slot (ResultSlot) charges the payment when the result is taken. */
class GuiMerchantTradeTest {
    @Test
    void takingTheResultPaysForIt() {
        World world = new EntitiesTestWorld();
        PlayerMP player = new PlayerMP(world, new GameProfile(UUID.randomUUID(), "buyer"));
        List<TradeOffer> offers = new ArrayList<>();
        offers.add(new TradeOffer(new ItemStack2(Items.emerald, 3), new ItemStack2(Items.bread, 2)));
        // Collects each offer passed to useRecipe, so the single take below must add exactly one
        // entry.
        List<TradeOffer> used = new ArrayList<>();
        Merchant merchant = new Merchant() {
            public PlayerMP getCustomer() { return player; }
            public List<TradeOffer> getRecipes(PlayerMP p) { return offers; }
            public void useRecipe(TradeOffer offer) { used.add(offer); }
        };
        Container container = new MerchantScreen(player.inventory, merchant, world, "Trader").inventorySlots;
        Slot result = container.getSlot(2);
        assertTrue(result instanceof ResultSlot);
        // Five emeralds are placed where the offer asks three, so after the take 5 - 3 = 2 should
        // remain in slot 0.
        container.getSlot(0).putStack(new ItemStack2(Items.emerald, 5));
        assertEquals(Items.bread, result.getStack().getItem());
        result.onTake(player, result.decrStackSize(2));
        assertEquals(2, container.getSlot(0).getStack().stackSize);
        assertEquals(1, used.size());
    }
}
