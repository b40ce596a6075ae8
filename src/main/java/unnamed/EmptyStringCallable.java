/*
 * Supplies an empty string through call(), holding on to the particle manager it was built with.
 */
package unnamed;

import java.util.concurrent.Callable;

class EmptyStringCallable implements Callable {
	final ParticleManager owner;

	EmptyStringCallable(ParticleManager manager) {
	  this.owner = manager;
	}

	public String emptyText() {
	  

	  return "";
	}

	@Override
	public Object call() {
		return this.emptyText();
	}
	}
