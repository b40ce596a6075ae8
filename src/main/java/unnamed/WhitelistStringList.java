/*
 * A string list that adds an item only if the item appears in a separately supplied allowed list.
 * setAllowedStrings must be called before any add.
 */
package unnamed;

import java.util.List;

public class WhitelistStringList extends StringListBase {
    private List allowedStrings;

    public WhitelistStringList(String filename, String label, String defaultValue) {
        super(filename, label, defaultValue);
    }

    @Override
    public void addIfAllowed(String item) {
        if (this.allowedStrings.contains(item)) {
            super.addIfAllowed((Object) item);
        }
    }

    public void setAllowedStrings(List allowedStrings) {
        this.allowedStrings = allowedStrings;
    }

    @Override
    public void addIfAllowed(Object o) {
        // Adds of type Object are cast to String and sent through the whitelist check.
        addIfAllowed((String) o);
    }
}
