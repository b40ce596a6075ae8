/*
 * Mutable builder that collects an action string and turns it into an ActionMessage; build passes
 * whatever action was last set, so null if setAction was never called.
 */
package unnamed;

public class ActionMessageBuilder {
	private String action;

	ActionMessageBuilder() {
	}

	public ActionMessageBuilder setAction(String action) {
		this.action = action;
		return this;
	}

	public ActionMessage build() {
		return new ActionMessage(this.action);
	}

	@Override
	public String toString() {
		return "Message.MessageBuilder(action=" + this.action + ")";
	}
}
