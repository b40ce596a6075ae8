/*
 * Shows two PackList columns built over availablePacks and selectedPacks, which are filled from
 * the repository only on the first initGui; later calls rebuild the columns and the button around
 * the same lists. Each PackListEntry gets this screen, and the screen answers which list an entry
 * belongs to through getListContaining, isPackSelected and the list getters. Done turns the right
 * column back into repository order and saves and reloads only when that order differs from the
 * current choice.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses the resource packs: the packs found in the resourcepacks folder on the left, the chosen
 * ones on the right (the top one wins over those below it). A click on an icon moves a pack across
 * or up and down; Done saves the choice and reloads the resources with it.
 */
public class ResourcePackListScreen extends Screen {
    private final Screen parent;
    private final List availablePacks = new ArrayList();
    private final List selectedPacks = new ArrayList();
    private PackList availableList;
    private PackList selectedList;
    /**
     * Set on the first initGui, so changes made on screen are not overwritten by a second fill
     * from the repository.
     */
    private boolean loaded;

    public ResourcePackListScreen(Screen parent) {
        this.parent = parent;
    }

    @Override
    public void initGui() {
        this.buttonList.add(new Button3(1, this.width / 2 + 4, this.height - 48, 150, 20, Translations.translate("gui.done")));
        if (!this.loaded) {
            this.loaded = true;
            ResourcePackManager repository = this.mc.getResourcePackRepository();
            // The folder is rescanned first, so packs added since the last scan show up.
            repository.updateRepositoryEntriesAll();
            List chosen = repository.getRepositoryEntries();
            // Available packs are all scanned packs that are not chosen, in scan order.
            for (Object entry : repository.getRepositoryEntriesAll()) {
                if (!chosen.contains(entry)) {
                    this.availablePacks.add(new PackListEntry(this, (ResourcePackFile) entry));
                }
            }
            // Chosen packs are kept lowest priority first; the list shows the winner on top.
            for (int i = chosen.size() - 1; i >= 0; --i) {
                // The repository's [A, B, C] (C highest) shows as C, B, A from the top down.
                this.selectedPacks.add(new PackListEntry(this, (ResourcePackFile) chosen.get(i)));
            }
        }
        this.availableList = new PackList(this.availablePacks, Translations.translate("resourcePack.available.title"));
        // Both columns are 200 wide, 4 pixels from the centre: with a width of 854 the left one
        // covers 223 to 423 and the right one starts at 431.
        this.availableList.setSlotXBoundsFromLeft(this.width / 2 - 4 - 200);
        this.selectedList = new PackList(this.selectedPacks, Translations.translate("resourcePack.selected.title"));
        this.selectedList.setSlotXBoundsFromLeft(this.width / 2 + 4);
    }

    public boolean isPackSelected(ListEntry entry) {
        return this.selectedPacks.contains(entry);
    }

    /** The list the entry is in now. */
    public List getListContaining(ListEntry entry) {
        // Any entry that is not selected is taken to be in the available list.
        return this.isPackSelected(entry) ? this.selectedPacks : this.availablePacks;
    }

    public List getAvailablePacks() {
        return this.availablePacks;
    }

    public List getSelectedPacks() {
        return this.selectedPacks;
    }

    /** Done: the chosen packs go to the repository and the settings, and the resources reload. */
    @Override
    protected void actionPerformed(Button3 button) {
        // Only the Done button, id 1, is handled.
        if (button.id != 1) {
            return;
        }
        List chosen = new ArrayList();
        List names = new ArrayList();
        for (Object o : this.selectedPacks) {
            ResourcePackFile pack = ((PackListEntry) o).getPack();
            chosen.add(pack);
            names.add(pack.getSourceName());
        }
        // Back to lowest priority first: a column showing C, B, A becomes [A, B, C], the
        // repository's order.
        Collections.reverse(chosen);
        Collections.reverse(names);
        ResourcePackManager repository = this.mc.getResourcePackRepository();
        // List equality depends on order, so reordering packs alone also saves and reloads; an
        // unchanged choice skips both.
        if (!chosen.equals(repository.getRepositoryEntries())) {
            repository.setRepositories(chosen);
            // The names are stored in the same lowest-first order as the packs.
            this.mc.gameSettings.resourcePacks = names;
            this.mc.gameSettings.saveOptions();
            this.mc.refreshResources();
        }
        this.mc.displayGuiScreen(this.parent);
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        // Every click is passed to both columns.
        this.availableList.mouseClicked(mouseX, mouseY, mouseButton);
        this.selectedList.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawBackground(0);
        this.availableList.drawScreen(mouseX, mouseY, partialTicks);
        this.selectedList.drawScreen(mouseX, mouseY, partialTicks);
        this.drawCenteredString(this.fontRenderer, Translations.translate("resourcePack.title"), this.width / 2, 16, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /** One column of pack rows with its title above; a click on a row goes to the row's icon. */
    class PackList extends GuiSlot {
        private final List entries;
        private final String title;

        PackList(List entries, String title) {
            super(ResourcePackListScreen.this.mc, 200, ResourcePackListScreen.this.height, 32, ResourcePackListScreen.this.height - 55 + 4, 36);
            this.entries = entries;
            this.title = title;
        }

        @Override
        protected int getSize() {
            return this.entries.size();
        }

        @Override
        public int getListWidth() {
            return this.width;
        }

        private int rowLeft() {
            // getListWidth returns width, so this works out to left + 2, e.g. 225 for a column at
            // 223.
            return this.left + this.width / 2 - this.getListWidth() / 2 + 2;
        }

        private int rowTop(int index) {
            // With top 32, no scrolling and a slotHeight of 36, row 2 starts at 32 + 4 + 72 = 108.
            return this.top + 4 - this.getAmountScrolled() + index * this.slotHeight;
        }

        @Override
        protected void elementClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
            ((ListEntry) this.entries.get(index)).isInside(index, mouseX, mouseY, 0, mouseX - this.rowLeft(), mouseY - this.rowTop(index));
        }

        @Override
        protected boolean isSelected(int index) {
            // No row is drawn as selected; the column a pack sits in shows whether it is chosen.
            return false;
        }

        @Override
        protected void drawSlot(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY) {
            // The row under the mouse is drawn hovered, which lets the entry show its click areas.
            boolean hovered = this.getSlotIndexFromScreenCoords(mouseX, mouseY) == index;
            ((ListEntry) this.entries.get(index)).drawTexturedQuad(index, x, y, this.getListWidth(), slotHeight, tessellator, mouseX, mouseY, hovered);
        }

        @Override
        public void drawScreen(int mouseX, int mouseY, float partialTicks) {
            super.drawScreen(mouseX, mouseY, partialTicks);
            // The title is centred over the column, 10 pixels above its top.
            ResourcePackListScreen.this.drawCenteredString(ResourcePackListScreen.this.fontRenderer, this.title, this.left + this.width / 2, this.top - 10, 16777215);
        }
    }
}
