/*
 * createCopy runs the parent copy, discards its result, adds this instance to TaskRegistry.TASKS
 * and returns this instead of a copy.
 */
package unnamed;

public class RegisteredTask extends LayerSettings {

	public RegisteredTask( String scriptFile, Component script, TimeFormat name ) {
		super( scriptFile, script, name );
	}

	public RegisteredTask( String scriptFile, Component script ) {
		super( scriptFile, script );
	}

	@Override
	public LayerSettings createCopy() {
		super.createCopy();
		TaskRegistry.TASKS.add( this );
		return this;
	}

}
