/*
 * A worker loop that drains sndManager's queue of datalets forever. A datalet that newDatalet
 * reports as new starts a stream through createStream, and any other goes on to giveStream. One
 * with null data ends its stream through giveEnd either way. When the queue is empty the thread
 * waits on this instance, so a producer must notify this same object to wake it.
 */
package unnamed;

public class ThreadSoundQueue implements Runnable {

    private final VoiceChatManager sndManager;
    private final Object notifier = new Object();

    public ThreadSoundQueue(VoiceChatManager voiceChatManager) {
        this.sndManager = voiceChatManager;
    }

    @Override
    public void run() {
        while(true) {
            if(!sndManager.queue.isEmpty()) {
                Datalet data = sndManager.queue.poll();
                // poll can still return null if the queue emptied after the check, and the loop
                // then simply tries again.
                if (data == null) continue;
                // A datalet without payload marks the end of a stream
                boolean end = data.data == null;
                if (sndManager.newDatalet(data)) {
                    if (!end) sndManager.createStream(data);
                    else sndManager.giveEnd(data.id);
                } else {
                    if (end) sndManager.giveEnd(data.id);
                    else sndManager.giveStream(data);
                }
            } else {
                try {
                    synchronized (this) {
                        // The emptiness check is repeated under the lock, so an item queued
                        // between the outer check and the wait does not leave the thread asleep,
                        // as long as the producer queues and notifies while holding the same lock.
                        if (sndManager.queue.isEmpty()) this.wait();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
