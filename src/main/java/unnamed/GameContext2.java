package unnamed;

public abstract class GameContext2 implements ContextProvider {
	/**
	 * Stays null until something assigns it, and getInstance returns it unchecked.
	 */
	public static GameContext2 instance = null;

	public static GameContext2 getInstance() {
		return instance;
	}
}
