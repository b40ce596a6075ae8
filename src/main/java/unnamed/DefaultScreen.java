/*
 * Adds nothing, so it behaves exactly like BaseHandler.
 */
package unnamed;

public class DefaultScreen extends BaseHandler {
}
