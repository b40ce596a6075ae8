/*
 * Singleton table that maps input stacks to output stacks, with each output stack paired with a
 * float weight. The constructor registers a fixed set of pairs, plus one pair for each enabled
 * FishType. Block and Item keys are widened to a stack with damage 32767, which matches treats as
 * any damage. Lookups scan the entries with matches instead of using hash lookup.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValueRegistry {
    /**
     * Created eagerly when the class loads, so every registration in the constructor runs at that
     * point.
     */
    private static final ValueRegistry INSTANCE = new ValueRegistry();
    private Map mappings = new HashMap();
    /**
     * Weights are keyed by the output stack, so getWeight must be queried with an output, not an
     * input.
     */
    private Map weights = new HashMap();

    public static ValueRegistry getInstance() {
        return INSTANCE;
    }

    private ValueRegistry() {
        this.register(Blocks2.grass, new ItemStack2(Items.bucket), 1.1899999F * 0.5882353F);
        this.register(Blocks2.dirt, new ItemStack2(Items.bowl), 1.0F);
        this.register(Blocks2.sand, new ItemStack2(Items.stick), 1.0F);
        this.register(Blocks2.gravel, new ItemStack2(Blocks2.goldOre), 0.1220339F * 0.8194444F);
        this.register(Items.ironIngot, new ItemStack2(Items.goldIngot), 0.10463917F * 3.3448277F);
        this.register(Items.apple, new ItemStack2(Items.bread), 1.375F * 0.25454545F);
        this.register(Items.coal, new ItemStack2(Items.diamond), 0.54342103F * 0.6440678F);
        this.register(Blocks2.wood, new ItemStack2(Blocks2.leaves), 0.5217391F * 0.19166668F);
        this.register(Items.wheat, new ItemStack2(Items.wheatSeeds), 0.39325842F * 0.7628572F);
        this.register(Blocks2.cactus, new ItemStack2(Blocks2.sugarCane), 0.20714284F * 1.6896552F);
        this.register(Blocks2.cake, new ItemStack2(Items.dye, 1, 2), 0.23661973F * 0.8452381F);
        this.register(Items.bed, new ItemStack2(Items.bed, 1, 1), 1.7234043F * 0.08703704F);
        this.register(Blocks2.door, new ItemStack2(Items.bed, 1, 1), 0.12727273F * 1.1785715F);
        this.register(Blocks2.redstoneBlock, new ItemStack2(Items.redstone), 1.0F);
        this.register(Items.paper, new ItemStack2(Items.book), 5.8333335F * 0.06F);
        this.register(Blocks2.obsidian, new ItemStack2(Items.dye, 1, 4), 0.46341464F * 0.21578947F);
        FishType[] colors = FishType.values();
        int count = colors.length;

        for(int i = 0; i < count; ++i) {
            FishType color = colors[i];
            if(color.isEnabled()) {
                // Input and output share the fish type's meta, so each raw type maps to the cooked
                // stack of the same type.
                this.register(new ItemStack2(Items.fish, 1, color.getMeta()), new ItemStack2(Items.cookedFish, 1, color.getMeta()), 0.28225806F * 1.24F);
            }
        }

        this.register(Blocks2.wool, new ItemStack2(Items.bed), 2.5263157F * 0.039583337F);
        this.register(Items.cauldron, new ItemStack2(Items.cauldron), 3.0416667F * 0.23013698F);
        this.register(Blocks2.glowstone, new ItemStack2(Items.dye, 1, 4), 7.2222223F * 0.027692307F);
        this.register(Blocks2.tnt, new ItemStack2(Items.gunpowder), 4.714286F * 0.042424243F);
    }

    public void register(Block block, ItemStack2 stack, float weight) {
        this.register(Item.getItemFromBlock(block), stack, weight);
    }

    public void register(Item item, ItemStack2 stack, float weight) {
        // Damage 32767 acts as the wildcard that matches honours.
        this.register(new ItemStack2(item, 1, 32767), stack, weight);
    }

    public void register(ItemStack2 key, ItemStack2 value, float weight) {
        // The value stack is stored as given, and find returns that same object, so a caller that
        // changes it changes the table.
        this.mappings.put(key, value);
        this.weights.put(value, Float.valueOf(weight));
    }

    public Map getMappings() {
        return this.mappings;
    }

    public float getWeight(ItemStack2 key) {
        // A linear scan that returns the first matching entry in HashMap iteration order, or 0
        // when nothing matches.
        Iterator iterator = this.weights.entrySet().iterator();

        Map.Entry entry;
        do {
            if(!iterator.hasNext()) {
                return 0.0F;
            }

            entry = (Map.Entry)iterator.next();
        } while(!this.matches(key, (ItemStack2)entry.getKey()));

        return ((Float)entry.getValue()).floatValue();
    }

    /**
     * Returns null when nothing matches. If several keys match, for example a wildcard key and an
     * exact key for the same item, which one wins depends on HashMap order.
     */
    public ItemStack2 find(ItemStack2 key) {
        Iterator iterator = this.mappings.entrySet().iterator();

        Map.Entry entry;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            entry = (Map.Entry)iterator.next();
        } while(!this.matches(key, (ItemStack2)entry.getKey()));

        return (ItemStack2)entry.getValue();
    }

    private boolean matches(ItemStack2 key, ItemStack2 candidate) {
        // A key of item X with damage 3 matches candidates X/32767 and X/3, but not X/0. The
        // wildcard is honoured only on the candidate side, so a query with damage 32767 matches
        // only candidates that also hold 32767.
        return candidate.getItem() == key.getItem() && (candidate.getDamage() == 32767 || candidate.getDamage() == key.getDamage());
    }
}
