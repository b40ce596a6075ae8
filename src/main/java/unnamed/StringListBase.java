package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A setting holding a list of strings, stored under its file name, with a label and the value it
 * starts with; an item already in the list is not added twice.
 */
public class StringListBase {
    private final String filename;
    private final String label;
    private final List<String> items = new ArrayList<>();

    public StringListBase(String filename, String label, String defaultValue) {
        this.filename = filename;
        this.label = label;
        // A null or empty default leaves the list empty.
        if (defaultValue != null && !defaultValue.isEmpty()) {
            this.items.add(defaultValue);
        }
    }

    /**
     * This returns the live list, so items added through it skip the duplicate check.
     */
    public List<String> getItems() {
        return this.items;
    }

    public void addIfAllowed(String item) {
        // The cast selects the Object overload; without it this method would call itself.
        this.addIfAllowed((Object) item);
    }

    public void addIfAllowed(Object item) {
        // A null item is stored as the text "null".
        String text = String.valueOf(item);
        if (!this.items.contains(text)) {
            this.items.add(text);
        }
    }
}
