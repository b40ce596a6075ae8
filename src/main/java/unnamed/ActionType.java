/*
 * Pairs each action kind with an integer id and fills a static array, indexed by that id, so an id
 * maps back to its constant.
 */
package unnamed;

public enum ActionType {
    INTERACT(0),
    ATTACK(1);

    final int typeId;
    static final ActionType[] byId = new ActionType[values().length];

    private ActionType(int typeId) {
        this.typeId = typeId;
    }

    static {
        ActionType[] all = values();
        int count = all.length;

        for(int i = 0; i < count; ++i) {
            ActionType action = all[i];
            byId[action.typeId] = action;
        }

    }
}
