package unnamed;

import java.util.List;

/**
 * Criteria whose score is worked out from the players (averageValue) rather than set by commands.
 * averageValue and allowsRepeat are this family's names for computeValue and isReadOnly.
 */
public class Rule extends ObjectiveCriteria {
    public Rule(String name) {
        super(name);
    }

    /**
     * averageValue and computeValue call each other's base version; an override of one must not
     * call the other, or the two recurse without end.
     */
    public int averageValue(List players) {
        return super.computeValue(players);
    }

    @Override
    public int computeValue(List players) {
        return this.averageValue(players);
    }

    /**
     * The same pairing applies here: allowsRepeat and isReadOnly must not be overridden to call
     * each other.
     */
    public boolean allowsRepeat() {
        return super.isReadOnly();
    }

    @Override
    public boolean isReadOnly() {
        return this.allowsRepeat();
    }
}
