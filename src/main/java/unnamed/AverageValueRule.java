/*
 * Returns the rounded mean of score plus bonus over the players, dividing only when the list is
 * non-empty, so an empty list gives the rounded 0. Repeats are always allowed.
 */
package unnamed;

import java.util.List;

public class AverageValueRule extends Rule {
    public AverageValueRule(String name) {
        super(name);
    }

    @Override
    public int averageValue(List players) {
        float value = 0.0F;

        for (PlayerMP player : (List<PlayerMP>) players) {
            value += player.getScore() + player.getBonus();
        }

        if (players.size() > 0) {
            value /= (float) players.size();
        }

        return MathHelper.round(value);
    }

    @Override
    public boolean allowsRepeat() {
        return true;
    }
}
