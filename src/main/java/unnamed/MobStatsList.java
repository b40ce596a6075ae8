/*
 * Builds once, in sorted order, the entity names for which the kill stat or the killed-by stat is
 * above zero. Each name is drawn as a slot of three lines: the name, the kills line and the
 * killed-by line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Mobs" tab: for every kind of mob the player killed or was killed by, how many of it the
 * player killed and how often it killed the player.
 */
public class MobStatsList extends StatsList {
    private final List names = new ArrayList();

    public MobStatsList(StatsGui parentScreen) {
        // A slot is four font lines tall, which leaves room for the three text lines.
        super(parentScreen, parentScreen.mc.fontRenderer.fontHeight * 4);
        // The TreeSet sorts the names and drops duplicates before filtering.
        for (String name : new java.util.TreeSet<String>(EntityFactory.getEntityNames())) {
            // Names with both counts at zero are left out, and the list is filtered only here.
            if (this.kills(name) > 0 || this.deaths(name) > 0) {
                this.names.add(name);
            }
        }
    }

    private int kills(String name) {
        return this.parentScreen.minecraft.readStat(new StatList.Stat("stat.killEntity." + name, false));
    }

    private int deaths(String name) {
        return this.parentScreen.minecraft.readStat(new StatList.Stat("stat.entityKilledBy." + name, false));
    }

    @Override
    protected int getSize() {
        return this.names.size();
    }

    @Override
    protected void drawSlot(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY) {
        String name = (String) this.names.get(index);
        String shown = Translations.translate("entity." + name + ".name");
        int kills = this.kills(name);
        int deaths = this.deaths(name);
        FontRenderer font = this.mc.fontRenderer;
        // A zero count uses the ".none" message. Otherwise the count is passed in, before the name
        // for kills and after it for deaths.
        String killed = kills == 0 ? Translations.translate("stat.entityKill.none", shown) : Translations.translate("stat.entityKills", kills, shown);
        String killedBy = deaths == 0 ? Translations.translate("stat.entityKilledBy.none", shown) : Translations.translate("stat.entityKilledBy", shown, deaths);
        // The name is drawn 10 pixels left of the two count lines.
        font.drawStringWithShadow(shown, x + 2 - 10, y + 1, 16777215);
        // Zero counts get one colour and nonzero counts another.
        font.drawStringWithShadow(killed, x + 2, y + 1 + font.fontHeight, kills == 0 ? 6316128 : 9474192);
        font.drawStringWithShadow(killedBy, x + 2, y + 1 + font.fontHeight * 2, deaths == 0 ? 6316128 : 9474192);
    }
}
