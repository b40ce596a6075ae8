package unnamed;

public class DropperContainer extends Container {

	@Override
	public String getName() {
		// Without a title, the fixed key "container.dropper" is returned.
		return this.hasTitle() ? this.customName : "container.dropper";
	}

}
