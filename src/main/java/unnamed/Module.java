package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A feature of the add-on that can be switched on and off. Its settings (ValueNode) register
 * themselves with it, and its event handlers subscribe on the add-on client's event bus; a handler
 * runs whether or not the module is enabled, so each handler checks the state it needs.
 */
public class Module {
    private final String name;
    private final List<ValueNode> settings = new ArrayList<>();
    private boolean enabled;
    private boolean visible = true;

    public Module(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the list itself, so callers can change it. Its order is the order settings
     * registered in, which is also the order save writes them.
     */
    public List<ValueNode> getSettings() {
        return this.settings;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Calls onEnable or onDisable only when the state really changes.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        // The state changes before the hook runs, so onEnable and onDisable already see the new
        // isEnabled.
        this.enabled = enabled;
        if (enabled) {
            this.onEnable();
        } else {
            this.onDisable();
        }
    }

    public void toggle() {
        this.setEnabled(!this.enabled);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Whether the module is listed in the add-on's settings screens.
     */
    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Nothing in Module unsubscribes, so the handler stays registered after the module is
     * disabled.
     */
    public <T> void subscribe(Class<T> type, Consumer<? super T> handler) {
        GameClient.getInstance().getEventBus().subscribe(type, handler);
    }
}
