package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The settings of the minimap radar (ModConfig.getRadarSettings()): one switch per RadarOption,
 * and the mobs the radar leaves out (chosen in MobSelectionScreen).
 */
public class RadarSettings {
    public boolean showRadar = true;
    public boolean randomMobs = true;
    public boolean showHostiles = true;
    public boolean showNeutrals = false;
    public boolean showPlayers = true;
    public boolean showPlayerNames = true;
    public boolean showPlayerHelmets = true;
    public boolean showMobHelmets = true;
    public boolean filtering = true;
    public boolean outlines = true;
    /** Entity names (as EntityFactory knows them) the radar does not show. */
    public final Set<String> hiddenMobs = new HashSet<>();

    public boolean get(RadarOption option) {
        // Any option without its own case reads outlines, so a new RadarOption needs a case here
        // and in set. A null option throws NullPointerException at the switch.
        switch (option) {
            case SHOWRADAR: return this.showRadar;
            case RANDOMOBS: return this.randomMobs;
            case SHOWHOSTILES: return this.showHostiles;
            case SHOWNEUTRALS: return this.showNeutrals;
            case SHOWPLAYERS: return this.showPlayers;
            case SHOWPLAYERNAMES: return this.showPlayerNames;
            case SHOWPLAYERHELMETS: return this.showPlayerHelmets;
            case SHOWMOBHELMETS: return this.showMobHelmets;
            case RADARFILTERING: return this.filtering;
            default: return this.outlines;
        }
    }

    public void set(RadarOption option, boolean value) {
        // The default branch writes outlines for any option not listed above.
        switch (option) {
            case SHOWRADAR: this.showRadar = value; break;
            case RANDOMOBS: this.randomMobs = value; break;
            case SHOWHOSTILES: this.showHostiles = value; break;
            case SHOWNEUTRALS: this.showNeutrals = value; break;
            case SHOWPLAYERS: this.showPlayers = value; break;
            case SHOWPLAYERNAMES: this.showPlayerNames = value; break;
            case SHOWPLAYERHELMETS: this.showPlayerHelmets = value; break;
            case SHOWMOBHELMETS: this.showMobHelmets = value; break;
            case RADARFILTERING: this.filtering = value; break;
            default: this.outlines = value; break;
        }
    }

    /** Steps the option; every option is a switch, so any odd step flips it. */
    public void cycle(RadarOption option, int steps) {
        // A null option is ignored. Negative odd steps flip as well: -1 % 2 is -1, not 0. An even
        // count, such as 2, leaves the switch as it was.
        if (option != null && steps % 2 != 0) {
            this.set(option, !this.get(option));
        }
    }

    /** The button text of the option, e.g. "Show Radar: ON". */
    public String getValueLabel(RadarOption option) {
        // An empty label for a null option, rather than an exception from get.
        if (option == null) {
            return "";
        }
        return Translations.translate(option.getKey()) + ": " + Translations.translate(this.get(option) ? "options.on" : "options.off");
    }

    /** Whether the radar shows the mob of this entity name. */
    public boolean isMobShown(String name) {
        // Names never hidden count as shown, so an empty set shows every mob.
        return !this.hiddenMobs.contains(name);
    }

    public void setMobShown(String name, boolean shown) {
        // Both calls are harmless when repeated, since hiddenMobs is a set.
        if (shown) {
            this.hiddenMobs.remove(name);
        } else {
            this.hiddenMobs.add(name);
        }
    }

    /** Keeps the switches that need others consistent: names and helmets of players need players shown. */
    public void refresh() {
        // Only clears the dependent switches. Turning players back on does not restore names or
        // helmets.
        if (!this.showPlayers) {
            this.showPlayerNames = false;
            this.showPlayerHelmets = false;
        }
    }
}
