package unnamed;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * The world's named rules, each kept as text and read as a boolean or a number; saved in the
 * world's info.
 */
public class GameRules {
    /**
     * Sorted by name, so getRuleNames and writeToNBT list rules alphabetically.
     */
    private final TreeMap rules = new TreeMap();

    public GameRules() {
        addGameRule("doFireTick", "true");
        addGameRule("mobGriefing", "true");
        addGameRule("keepInventory", "false");
        addGameRule("doMobSpawning", "true");
        addGameRule("doMobLoot", "true");
        addGameRule("doTileDrops", "true");
        addGameRule("commandBlockOutput", "true");
        addGameRule("naturalRegeneration", "true");
        addGameRule("doDaylightCycle", "true");
    }

    public void addGameRule(String name, String value) {
        rules.put(name, value);
    }

    /** Sets an existing rule, or adds a new one. */
    public void setRule(String name, String value) {
        rules.put(name, value);
    }

    /** The rule's text, or "" for an unknown rule. */
    public String getRule(String name) {
        String value = (String) rules.get(name);
        // So an unknown rule reads as false and as 0.
        return value != null ? value : "";
    }

    /** True only for a rule whose text is "true". */
    public boolean getBoolean(String name) {
        // Case is ignored: "TRUE" also counts.
        return Boolean.parseBoolean(getRule(name));
    }

    /** Same as getBoolean. */
    public boolean getGameRuleBooleanValue(String name) {
        return this.getBoolean(name);
    }

    /** The rule read as a whole number; 0 when it is not one. */
    public int getInt(String name) {
        try {
            // Text such as " 5", "5.0" or a number past the int range reads as 0.
            return Integer.parseInt(getRule(name));
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public NBTTagCompound writeToNBT() {
        NBTTagCompound compound = new NBTTagCompound();
        for (Iterator iterator = rules.keySet().iterator(); iterator.hasNext();) {
            String name = (String) iterator.next();
            compound.setString(name, (String) rules.get(name));
        }
        return compound;
    }

    public void readFromNBT(NBTTagCompound compound) {
        // Merges: rules missing from the compound keep their current values, and unknown names are
        // added.
        for (Iterator iterator = compound.keySet().iterator(); iterator.hasNext();) {
            String name = (String) iterator.next();
            setRule(name, compound.getString(name));
        }
    }

    public String[] getRuleNames() {
        Set names = rules.keySet();
        return (String[]) names.toArray(new String[names.size()]);
    }

    public boolean hasRule(String name) {
        return rules.containsKey(name);
    }
}
