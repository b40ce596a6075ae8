/*
 * Supplies an empty label through Callable: call delegates to getLabel, which always returns an
 * empty string.
 */
package unnamed;

import java.util.concurrent.Callable;

class EmptyLabelCallable implements Callable {
	final GameSettings owner;

	EmptyLabelCallable(GameSettings settings) {
		this.owner = settings;
	}

	public String getLabel() {
		return "";
	}

	@Override
	public Object call() {
		return this.getLabel();
	}
}
