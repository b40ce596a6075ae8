/*
 * Gives, as a Callable result, the canonical class name of the context's current screen.
 */
package unnamed;

import java.util.concurrent.Callable;

class ClassNameCallable2 implements Callable {
	final GameContext owner;

	ClassNameCallable2(GameContext tracker) {
		this.owner = tracker;
	}

	public String getEntityClassName() {
		// Throws if no screen is open, and yields null for classes with no canonical name.
		return this.owner.currentScreen.getClass().getCanonicalName();
	}

	@Override
	public Object call() {
		return this.getEntityClassName();
	}
}
