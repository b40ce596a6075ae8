/*
 * Shows every entity name from EntityFactory, sorted, as on/off buttons, fourteen to a page in two
 * columns; each button's id is that name's index in the list. initGui rebuilds the current page
 * from page. actionPerformed either flips the name in RadarSettings and relabels the button, moves
 * page and rebuilds, or returns to the parent screen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the mobs the minimap radar shows: one switch per mob kind the game knows (a page of up
 * to fourteen, which fit above the bottom row at the least scaled height of 240, with Previous and
 * Next), and Done back to the radar options.
 */
public class MobSelectionScreen extends Screen {
    private static final int PER_PAGE = 14;
    /**
     * Navigation ids start at 1000 to stay apart from mob button ids, which are list indexes.
     */
    private static final int PREVIOUS = 1000;
    private static final int NEXT = 1001;
    private static final int DONE = 1002;
    private final Screen parent;
    private final RadarSettings settings;
    private final List<String> mobs = new ArrayList<>();
    private int page;

    public MobSelectionScreen(Screen parent, RadarSettings settings) {
        this.parent = parent;
        this.settings = settings;
        this.mobs.addAll(EntityFactory.getEntityNames());
        // Sorting once here keeps each id tied to the same name for the whole life of the screen.
        java.util.Collections.sort(this.mobs);
    }

    @Override
    public void initGui() {
        this.buttonList.clear();
        // Page 2 shows list entries 28 to 41.
        int first = this.page * PER_PAGE;
        for (int i = first; i < Math.min(this.mobs.size(), first + PER_PAGE); i++) {
            int index = i - first;
            // Even positions go to the left column and odd ones 160 to the right; each pair shares
            // a row, 22 lower per pair. Position 5 sits on the right of the third row.
            this.buttonList.add(new Button3(i, this.width / 2 - 155 + index % 2 * 160, this.height / 6 + 22 * (index >> 1), 150, 20, this.label(this.mobs.get(i))));
        }
        Button3 previous = new Button3(PREVIOUS, this.width / 2 - 155, this.height - 28, 70, 20, "<");
        previous.enabled = this.page > 0;
        Button3 next = new Button3(NEXT, this.width / 2 + 85, this.height - 28, 70, 20, ">");
        // Next stays enabled while entries remain past this page: with 30 mobs, page 1 enables it
        // and page 2 does not.
        next.enabled = first + PER_PAGE < this.mobs.size();
        this.buttonList.add(previous);
        this.buttonList.add(next);
        this.buttonList.add(new Button3(DONE, this.width / 2 - 75, this.height - 28, 150, 20, Translations.translate("gui.done")));
    }

    private String label(String mob) {
        return mob + ": " + Translations.translate(this.settings.isMobShown(mob) ? "options.on" : "options.off");
    }

    @Override
    protected void actionPerformed(Button3 button) {
        // Disabled arrows are ignored, so page stays between 0 and the last page.
        if (!button.enabled) {
            return;
        }
        if (button.id == DONE) {
            this.mc.displayGuiScreen(this.parent);
        } else if (button.id == PREVIOUS || button.id == NEXT) {
            this.page += button.id == NEXT ? 1 : -1;
            this.initGui();
        } else if (button.id >= 0 && button.id < this.mobs.size()) {
            String mob = this.mobs.get(button.id);
            this.settings.setMobShown(mob, !this.settings.isMobShown(mob));
            // Only the clicked label changes; the page is not rebuilt.
            button.displayString = this.label(mob);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, Translations.translate("options.minimap.radar.selectmobs"), this.width / 2, 20, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
