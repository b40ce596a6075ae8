/*
 * Passes each event to a Tracker it owns for one server world, then hands that tracker to
 * ServerWorld.updateTracker with the world.
 */
package unnamed;

class ListenerProxy implements Listener {
    final ServerWorld world;
    private Tracker tracker;


    private ListenerProxy(ServerWorld serverWorld) {
        this.world = serverWorld;
        this.tracker = new Tracker(serverWorld, (Callback) null);
    }

    @Override
    public void track(Event event) {
        this.tracker.track(event);
        ServerWorld.updateTracker(this.world, this.tracker);
    }
}
