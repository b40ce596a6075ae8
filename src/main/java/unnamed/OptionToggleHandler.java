/*
 * Handles the answer to a yes/no prompt for one named option. It sets the connection's user,
 * re-enables and activates any toggle the player holds, and records the option name only when the
 * prompt was confirmed. It then clears the player's overlay.
 */
package unnamed;

class OptionToggleHandler implements ToggleListener {
   final String optionName;
   final NetworkConnection connection;

   OptionToggleHandler(NetworkConnection connection, String optionName) {
      super();
      this.connection = connection;
      this.optionName = optionName;
   }

   @Override
   public void apply(boolean confirmed, int buttonId) {
      NetworkConnection.setUser(this.connection, GameContext.getInstance());
      if (NetworkConnection.getPlayer(this.connection).getToggle() != null) {
         NetworkConnection.getPlayer(this.connection).getToggle().setState(ToggleState.ENABLED);
         ToggleRegistry.setActive(NetworkConnection.getPlayer(this.connection).getToggle());
      }

      if (confirmed) {
         NetworkConnection.getPlayer(this.connection).getOptions().add(this.optionName);
      }

      // The overlay is cleared whether the prompt was confirmed or declined.
      NetworkConnection.getPlayer(this.connection).setOverlay((Screen)null);
   }
}
