/*
 * Returns a player-list status string from call, such as "3 / 20; " followed by the server's list
 * of player entities.
 */
package unnamed;

import java.util.concurrent.Callable;

class ReportCallable implements Callable {
	final MinecraftServer owner;

	ReportCallable(MinecraftServer server) {
		this.owner = server;
	}

	public String describe() {
		return this.owner.getPlayerList()
				.getCurrentPlayerCount()
				+ " / "
				+ this.owner.getPlayerList()
						.getMaxPlayers()
				+ "; "
				+ this.owner.getPlayerList().playerEntityList;
	}

	@Override
	public Object call() {
		return describe();
	}
}
