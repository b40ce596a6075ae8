package unnamed;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * Updater task to add to the timer
 *
 */
class SnooperTask extends TimerTask {
    final Snooper owner;

    SnooperTask(final Snooper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skips the whole report while the collector is inactive, so nothing is sent or counted.
        if (!owner.collector.isActive()) return;
        final HashMap<String, Object> map;

        // The map is built under the lock, but the report is sent after it is released.
        synchronized (owner.lock) {
            map = new HashMap<String, Object>(owner.data);

            if (owner.mode == 0) map.putAll(owner.pickup);

            map.put("snooper_count", Snooper.pickup(owner));
            map.put("snooper_token", owner.token);
        }

        Reporter.pickup(owner.url, map, true);
    }
}
