/*
 * Setting that holds a Boolean, stores its id with a "bool_" prefix, and parses text input.
 */
package unnamed;

public class BooleanProperty extends SettingValue {
	public BooleanProperty(String id, String name, Boolean value) {
		super("bool_"+id, name, value);
	}

	@Override
	public void setValue(String value) {
		this.setValue((Object) Boolean.parseBoolean(value));
	}
}
