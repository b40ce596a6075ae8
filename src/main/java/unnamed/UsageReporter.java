/*
 * Collects system facts into a static map and a dynamic map, both guarded by one lock. `start`
 * runs once: it records the `-X` JVM arguments, a random session token, OS and Java properties,
 * notifies the listener, then schedules `SnooperTask` on a daemon timer. `getSnapshot` refreshes
 * memory statistics and flattens both maps into strings. `stop` cancels the timer.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

public class UsageReporter
{
    final Map staticData;
    final Map dynamicData;
    final String sessionId;
    final URL reportUrl;
    final StackListener listener;
    private final Timer timer;
    final Object lock;
    private final long creationTime;
    private boolean started;
    int argIndex;

    /**
     * The URL is the `snooper.url` system property (or its default), then the endpoint, then a
     * `version=2` query. A malformed result is rethrown as `IllegalArgumentException`.
     */
    public UsageReporter(String endpoint, StackListener listener, final long creationTime)
    {
        this.staticData = Maps.newHashMap();
        this.dynamicData = Maps.newHashMap();
        this.sessionId = UUID.randomUUID().toString();
        // As a daemon thread, the timer does not keep the JVM alive.
        this.timer = new Timer("Snooper Timer", true);
        this.lock = new Object();
        this.argIndex = 0;

        try
        {
            this.reportUrl = new URL(System.getProperty("snooper.url", "http://127.0.0.1:25580/") + endpoint + "?version=" + 2);
        }
        catch (MalformedURLException malformedurlexception1)
        {
            throw new IllegalArgumentException();
        }

        this.listener = listener;
        this.creationTime = creationTime;
    }

    public void start()
    {
        // The `started` flag turns repeated calls into no-ops.
        if (!this.started)
        {
            this.started = true;
            this.collectStaticData();
            // The first run is immediate, then it repeats every 900000 ms (15 minutes).
            this.timer.schedule(new SnooperTask(this), 0L, 900000L);
        }
    }

    private void collectStaticData()
    {
        this.addJvmArgs();
        // The token is stored in both maps.
        this.addDynamicData("snooper_token", this.sessionId);
        this.addStaticData("snooper_token", this.sessionId);
        this.addStaticData("os_name", System.getProperty("os.name"));
        this.addStaticData("os_version", System.getProperty("os.version"));
        this.addStaticData("os_architecture", System.getProperty("os.arch"));
        this.addStaticData("java_version", System.getProperty("java.version"));
        this.addStaticData("version", "1.7.10");
        this.listener.onRemoved(this);
    }

    private void addJvmArgs()
    {
        RuntimeMXBean runtimemxbean = ManagementFactory.getRuntimeMXBean();
        List list = runtimemxbean.getInputArguments();
        // Only `-X` arguments advance the index. For example, `[-Xmx2G, -Dfoo, -Xms1G]` gives
        // `jvm_arg[0]=-Xmx2G`, `jvm_arg[1]=-Xms1G` and `jvm_args=2`.
        int i = 0;
        for (Object o : list) {
            String s = (String) o;
            if (s.startsWith("-X")) {
                this.addDynamicData("jvm_arg[" + i++ + "]", s);
            }
        }

        this.addDynamicData("jvm_args", Integer.valueOf(i));
    }

    public void addMemoryStats()
    {
        // Called from `getSnapshot`, so these values are refreshed on every snapshot.
        this.addStaticData("memory_total", Long.valueOf(Runtime.getRuntime().totalMemory()));
        this.addStaticData("memory_max", Long.valueOf(Runtime.getRuntime().maxMemory()));
        this.addStaticData("memory_free", Long.valueOf(Runtime.getRuntime().freeMemory()));
        this.addStaticData("cpu_cores", Integer.valueOf(Runtime.getRuntime().availableProcessors()));
        this.listener.onAdded(this);
    }

    public void addDynamicData(String key, Object value)
    {
        // Writers share the lock with `getSnapshot`, so no put runs while the maps are being
        // copied.
        synchronized (this.lock)
        {
            this.dynamicData.put(key, value);
        }
    }

    public void addStaticData(String key, Object value)
    {
        synchronized (this.lock)
        {
            this.staticData.put(key, value);
        }
    }

    public Map getSnapshot()
    {
        // Keeps insertion order: static entries come first, then dynamic ones. A dynamic key equal
        // to a static key replaces that value but keeps its position. A null value would throw on
        // `toString`.
        LinkedHashMap linkedhashmap = new LinkedHashMap();
        synchronized (this.lock)
        {
            // Java monitors are reentrant, so the nested locking inside `addStaticData` does not
            // block. `listener.onAdded` is called while the lock is held.
            this.addMemoryStats();
            for (Object entry : this.staticData.entrySet()) {
                linkedhashmap.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue().toString());
            }

            for (Object o3 : this.dynamicData.entrySet()) {
                linkedhashmap.put(((Map.Entry) o3).getKey(), ((Map.Entry) o3).getValue().toString());
            }
            return linkedhashmap;
        }
    }

    public boolean isStarted()
    {
        return this.started;
    }

    public void stop()
    {
        // `started` stays true after this, so a later `start` does nothing.
        this.timer.cancel();
    }

    public String getSessionId()
    {
        return this.sessionId;
    }

    public long getCreationTime()
    {
        return this.creationTime;
    }

    static int nextArgIndex(UsageReporter reporter)
    {
        // Returns the current value, then increments it, so successive calls give 0, 1, 2 and so
        // on.
        return reporter.argIndex++;
    }
}
