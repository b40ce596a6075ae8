/*
 * Wraps one ScreenScale and gives it back unchanged through its getter.
 */
package unnamed;

public class BeaconSlotHolder extends BaseHandler {
	private ScreenScale delegate;
	
	public ScreenScale getDelegate() {
		return delegate;
	}
	
	public BeaconSlotHolder(ScreenScale delegate) {
		this.delegate = delegate;
	}
}
