/*
 * A thread with a given name whose run delegates to the stored server's run method.
 */
package unnamed;

class NamedThread extends Thread {
    private MinecraftServer runnable;

    NamedThread(MinecraftServer runnable, String name) {
        super(name);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
