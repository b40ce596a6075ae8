package unnamed;

import java.util.concurrent.Callable;

/** Crash report detail: the section the server's profiler was in, when profiling. */
class ProfilerPositionCallable implements Callable {
    final MinecraftServer server;

    ProfilerPositionCallable(MinecraftServer server) {
        this.server = server;
    }

    public String call() {
        // The section name is asked for only while the profiler records.
        return server.profiler.recording ? server.profiler.getCurrentSectionName() : "N/A (disabled)";
    }
}
