package unnamed;

import java.util.concurrent.Callable;

/** Crash report detail for vectors: they are made as needed, not taken from a pool. */
class Vec3PoolSizeCallable implements Callable {
    final MinecraftServer server;

    Vec3PoolSizeCallable(MinecraftServer server) {
        this.server = server;
    }

    public String call() {
        // The answer is fixed text and does not depend on the server.
        return "none (vectors are allocated as needed)";
    }
}
