package unnamed;

import java.util.function.Consumer;

/**
 * Every OptionEntry handed to this widget is switched on.
 */
public class OptionsWidget extends Widget {

    public OptionsWidget(final String id) {
        super(id);
        setEnabled(true);
        addEntryHandler(OptionEntry.class, (Consumer<OptionEntry>) this::configure);
    }

    private void configure(final OptionEntry entry) {
        entry.setChecked(true);
    }
}
