/*
 * Reports conversion progress to the server log at most once per second and ignores the other
 * progress callbacks.
 */
package unnamed;

class ConsoleProgressListener implements ProgressListener {

	private long lastLogTime;
   final MinecraftServer server;
	
	ConsoleProgressListener(MinecraftServer server) {
		this.server = server;
		this.lastLogTime = System.currentTimeMillis();
	}

	@Override
	public void onInfo(String s) {}

	@Override
	public void onHeader(String s) {}

	@Override
	public void onProgress(int i) {
		if (System.currentTimeMillis() - this.lastLogTime >= 1000L) {
			this.lastLogTime = System.currentTimeMillis();
			MinecraftServer.getLogger().info("Converting... " + i + "%");
		}
	}

	@Override
	public void onComplete() {}

	@Override
	public void onError(String s) {}
}
