package unnamed;

/** How the doorway between two stronghold pieces is filled. */
public enum DoorType {
    /** A plain 3 by 3 hole. */
    OPENING,
    /** A wooden door in a stone brick frame. */
    WOOD_DOOR,
    /** An opening with iron bars around it. */
    GRATES;
}
