/*
 * Each timer run copies the owner's static data under its lock, adds a count and the session
 * token, then sends the map to the report URL after the lock is released.
 */
package unnamed;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * Updater task to add to the timer
 *
 */
class SnooperTask extends TimerTask {
    final UsageReporter owner;

    SnooperTask(final UsageReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.listener.isPersistent()) return;
        final HashMap<String, Object> map;

        synchronized (owner.lock) {
            map = new HashMap<String, Object>(owner.staticData);

            // Dynamic data goes in only while argIndex is still zero, which is read before
            // nextArgIndex is called below.
            if (owner.argIndex == 0) map.putAll(owner.dynamicData);

            map.put("snooper_count", UsageReporter.nextArgIndex(owner));
            map.put("snooper_token", owner.sessionId);
        }

        Reporter.pickup(owner.reportUrl, map, true);
    }
}
