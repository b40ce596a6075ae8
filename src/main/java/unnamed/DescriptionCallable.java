/*
 * Supplies a crash-report detail: call delegates to describe, which returns
 * DetailSource.entityInit().
 */
package unnamed;

import java.util.concurrent.Callable;

class DescriptionCallable implements Callable {
	final CrashReport section;

	DescriptionCallable(CrashReport section) {
		this.section = section;
	}

	public String describe() {
		return DetailSource.entityInit();
	}

	@Override
	public Object call() {
		return this.describe();
	}
}
