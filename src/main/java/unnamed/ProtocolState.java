/*
 * Registry entry with a given index and name whose icon is always the stick item.
 */
package unnamed;

final class ProtocolState extends ItemRegistry {
	ProtocolState(int index, String name) {
		super(index, name);
	}

	@Override
	public Item createIcon() {
		return Items.stick;
	}
}
