/*
 * Adapts a LayerSettings into a Rule named after cm.name and keeps the settings.
 */
package unnamed;

public class ConfigWrapper extends Rule {
    private final LayerSettings settings;

    public ConfigWrapper(LayerSettings cm) {
        super(cm.name);
        settings = cm;
    }
}
