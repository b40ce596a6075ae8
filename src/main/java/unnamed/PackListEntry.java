package unnamed;

public class PackListEntry extends ListEntry {
    private final ResourcePackFile pack;

    public PackListEntry(ResourcePackListScreen screen, ResourcePackFile pack) {
        super(screen);
        this.pack = pack;
    }

    /**
     * Activating goes through the screen's pack list, so the entry's effect depends on which
     * screen owns it.
     */
    @Override
    protected void onPressed() {
        this.pack.activate(this.screen.getPackList());
    }

    @Override
    public String getDisplayName() {
        return this.pack.describe();
    }

    @Override
    public String getDescription() {
        return this.pack.getSourceName();
    }

    public ResourcePackFile getPack() {
        return this.pack;
    }
}
