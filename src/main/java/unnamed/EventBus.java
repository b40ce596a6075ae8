package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The add-on's event bus: handlers subscribe for an event class and post hands each event to every
 * handler whose class the event is an instance of, in the order they subscribed.
 */
public class EventBus {
    /**
     * Copy-on-write, so a handler can subscribe during post without breaking the loop. A post sees
     * the list as it stood when the post began.
     */
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    public <T> void subscribe(Class<T> type, Consumer<? super T> handler) {
        this.handlers.add(new Object[] { type, handler });
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        for (Object[] entry : this.handlers) {
            // isInstance also matches subclasses, so one event can reach handlers of several
            // types.
            if (((Class<?>) entry[0]).isInstance(event)) {
                ((Consumer<Object>) entry[1]).accept(event);
            }
        }
    }
}
