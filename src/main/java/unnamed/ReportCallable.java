package unnamed;

import java.util.concurrent.Callable;

class ReportCallable implements Callable {
	final MinecraftServer owner;

	ReportCallable(MinecraftServer server) {
		this.owner = server;
	}

	/**
	 * Reports the current count, the tick2 value and the progress message of the server state.
	 */
	public String describe() {
		return MinecraftServer.getServerState(this.owner)
				.getCurrentCount()
				+ " / "
				+ MinecraftServer.getServerState(this.owner)
						.tick2()
				+ "; "
				+ MinecraftServer.getServerState(this.owner).progressMessage;
	}

	@Override
	public Object call() {
		return describe();
	}
}
