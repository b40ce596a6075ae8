package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the events of a world in order, to be applied to it together (see
 * ServerWorld.updateTracker); the callback, when there is one, hears of each applied event.
 */
public class Tracker {
    private final ServerWorld world;
    private final Callback callback;
    private final List<Event> pending = new ArrayList<Event>();

    public Tracker(ServerWorld world, Callback callback) {
        this.world = world;
        this.callback = callback;
    }

    public void track(Event event) {
        this.pending.add(event);
    }

    public int size() {
        return this.pending.size();
    }

    /** Applies the collected events in the order they came, then forgets them. */
    public void process() {
        // Copied and cleared first, so events tracked while applying wait for the next process()
        // and do not disturb this loop.
        List<Event> events = new ArrayList<Event>(this.pending);
        this.pending.clear();
        for (Event event : events) {
            event.apply(this.world);
            // The callback is optional; when it is null, events are applied without notice.
            if (this.callback != null) {
                this.callback.onApplied(event);
            }
        }
    }
}
