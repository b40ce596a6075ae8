/*
 * A module that starts enabled and subscribes a handler so that every OptionEntry event it
 * receives gets its entry marked as checked.
 */
package unnamed;

import java.util.function.Consumer;

public class OptionsWidget extends Module {

    public OptionsWidget(final String id) {
        super(id);
        setEnabled(true);
        addEntryHandler(OptionEntry.class, (Consumer<OptionEntry>) this::configure);
    }

    private void configure(final OptionEntry entry) {
        entry.setChecked(true);
    }

    /** Subscribes the handler on the add-on's event bus (Module.subscribe). */
    private <T> void addEntryHandler(Class<T> type, Consumer<? super T> handler) {
        this.subscribe(type, handler);
    }
}
