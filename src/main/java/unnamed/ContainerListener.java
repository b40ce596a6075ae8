/*
 * Callback interface for reporting a changed container or a changed item stack.
 */
package unnamed;

public interface ContainerListener {
	void containerChanged(Container container);

	void containerChanged(ItemStack2 stack);
}
