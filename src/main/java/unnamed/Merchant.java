package unnamed;

import java.util.List;

/**
 * Someone a player trades with (a villager): its offers and the player trading now.
 */
public interface Merchant {
    /** The player trading now; null when none. */
    PlayerMP getCustomer();

    /** The offers the merchant has for the player. */
    List<TradeOffer> getRecipes(PlayerMP player);

    /** Called when the player takes the result of the offer (pays for it). */
    void useRecipe(TradeOffer offer);
}
