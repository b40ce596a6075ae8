/*
 * Thread that sleeps for delayMillis and then calls launch on the GameClient instance; an
 * interruption or a URISyntaxException only prints a stack trace, so the launch is skipped.
 */
package unnamed;

import java.net.URISyntaxException;

public class DelayedLaunchThread extends Thread {

    private long delayMillis = 25000L; // 25 seconds delay by default

    public void run() {
        try {
            sleep(delayMillis);
            GameClient.getInstance().launch();
        } catch (InterruptedException | URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
