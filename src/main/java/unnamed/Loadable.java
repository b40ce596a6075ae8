package unnamed;

/**
 * A screen that waits for data from the server (the statistics): init asks for it, initPanels
 * runs once it has come, and isLoaded tells which of the two states the screen is in.
 */
public interface Loadable {
    /** Frames of the "waiting" animation, one shown after the other. */
    String[] pickup = new String[] {"oooooo", "Oooooo", "oOoooo", "ooOooo", "oooOoo", "ooooOo", "oooooO"};

    /** Asks for the data (on opening). */
    void init();

    /** The data has come: builds what shows it. */
    void initPanels();

    /**
     * False while the requested data is still awaited; true once it has come.
     */
    boolean isLoaded();
}
