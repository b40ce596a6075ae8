package unnamed;

public class DropperContainer extends DispenserBlockEntity {

	@Override
	public String getName() {
		// Without a title, the fixed key "container.dropper" is returned.
		return this.hasTitle() ? this.customName : "container.dropper";
	}

	/** Whether the dropper was given a name (with an anvil). */
	public boolean hasTitle() {
		return this.hasCustomName();
	}
}
