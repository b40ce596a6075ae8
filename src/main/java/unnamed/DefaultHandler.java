/*
 * Concrete BaseHandler subclass that adds nothing, so it behaves exactly as BaseHandler does.
 */
package unnamed;

public class DefaultHandler extends BaseHandler {
}
