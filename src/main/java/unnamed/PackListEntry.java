package unnamed;

public class PackListEntry extends ListEntry {
    private final ResourcePackFile pack;

    public PackListEntry(ResourcePackListScreen screen, ResourcePackFile pack) {
        super(screen);
        this.pack = pack;
    }

    /**
     * Binds the pack's icon, which the texture manager knows once registered.
     * (The icon was read from the pack when the pack was found.)
     */
    @Override
    protected void bindTexture() {
        this.pack.registerIcon(this.client.getTextureManager());
    }

    @Override
    public String getDescription() {
        return this.pack.describe();
    }

    @Override
    public String getTitle() {
        return this.pack.getSourceName();
    }

    public ResourcePackFile getPack() {
        return this.pack;
    }
}
