/*
 * Callbacks run when a listener is added to or removed from a UsageReporter, plus whether it is
 * persistent.
 */
package unnamed;

public interface StackListener {
	public void onAdded(UsageReporter targetLog);
	
	public void onRemoved(UsageReporter targetLog);
	
	public boolean isPersistent();
}
