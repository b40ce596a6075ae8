package unnamed;

/**
 * Kinds of on-screen notification: a TITLE is drawn large above the centre, a TEXT smaller below it.
 */
public enum NotificationType {
    /**
     * TITLE and TEXT are the only kinds; anything shown picks one.
     */
    TITLE,
    TEXT
}
