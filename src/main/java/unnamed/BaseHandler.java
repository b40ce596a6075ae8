package unnamed;

/**
 * Base of the add-on's events posted on the EventBus (the tick event DefaultHandler, the 2D render
 * event StateHolder2, ...); handlers subscribe by the event's class.
 */
public class BaseHandler {
}
