package unnamed;

/**
 * A switchable option put to the add-on's modules on its event bus: whoever handles it may check
 * it, and the poster reads isChecked afterwards.
 */
public class OptionEntry {
    private final String name;
    /**
     * Starts unchecked; the poster sees true only if some handler set it.
     */
    private boolean checked;

    public OptionEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
