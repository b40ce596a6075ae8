/*
 * Icon base type that also returns a SkippingIterator from getIcon.
 */
package unnamed;

public interface IconSource extends IconBase
{
	SkippingIterator getIcon();
}
