package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recipe table: every crafting recipe, built on first use from the recipe sets (RecipeLoader)
 * and the special recipes; findMatchingRecipe gives the result for a crafting grid.
 */
public class Breeder {
    private static Breeder instance;
    private final List<Recipe> recipes = new ArrayList<Recipe>();

    /**
     * Synchronized so that two threads cannot both build the table.
     */
    public static synchronized Breeder getInstance() {
        if (instance == null) {
            instance = new Breeder();
        }
        return instance;
    }

    private Breeder() {
        // Order matters: findMatchingRecipe returns the first match, so the loaded recipes are
        // tried before the two special ones.
        new RecipeLoader().addRecipes(this);
        this.recipes.add(new LeatherArmorDyeRecipe());
        this.recipes.add(new MapScalingContainer());
    }

    /**
     * Adds a shaped recipe: first the pattern rows (strings of equal length), then pairs of a
     * character and what it stands for (an Item, a Block or an ItemStack2); a space is an empty
     * cell.
     */
    public ShapedRecipe addShapedRecipe(ItemStack2 output, Object... spec) {
        StringBuilder pattern = new StringBuilder();
        int i = 0;
        int width = 0;
        int height = 0;
        // The rows come either as one String[] or as separate strings; width is the last row's
        // length, so every row must have that same length.
        if (spec[i] instanceof String[]) {
            for (String row : (String[]) spec[i++]) {
                ++height;
                width = row.length();
                pattern.append(row);
            }
        } else {
            while (spec[i] instanceof String) {
                String row = (String) spec[i++];
                ++height;
                width = row.length();
                pattern.append(row);
            }
        }
        Map<Character, ItemStack2> keys = new HashMap<Character, ItemStack2>();
        // Character and value pairs follow the rows. A value of any other type maps its character
        // to null, an empty cell.
        for (; i < spec.length; i += 2) {
            Character key = (Character) spec[i];
            Object value = spec[i + 1];
            ItemStack2 stack = null;
            if (value instanceof Item) {
                stack = new ItemStack2((Item) value);
            } else if (value instanceof Block) {
                stack = new ItemStack2((Block) value, 1, 32767);
            } else if (value instanceof ItemStack2) {
                stack = (ItemStack2) value;
            }
            keys.put(key, stack);
        }
        ItemStack2[] ingredients = new ItemStack2[width * height];
        for (int k = 0; k < ingredients.length; ++k) {
            ItemStack2 stack = keys.get(pattern.charAt(k));
            // Each cell gets its own copy, so no two cells share a stack; a character with no pair
            // is an empty cell.
            ingredients[k] = stack == null ? null : stack.copy();
        }
        ShapedRecipe recipe = new ShapedRecipe(width, height, ingredients, output);
        this.recipes.add(recipe);
        return recipe;
    }

    public void addRecipe(Recipe recipe) {
        this.recipes.add(recipe);
    }

    /** The result of the first recipe matching grid; null when none does. */
    public ItemStack2 findMatchingRecipe(CraftingInventory grid, World world) {
        for (Recipe recipe : this.recipes) {
            if (recipe.matches(grid, world)) {
                return recipe.getCraftingResult(grid);
            }
        }
        return null;
    }

    public List<Recipe> getRecipeList() {
        // This is the live list, so changes to it change what findMatchingRecipe finds.
        return this.recipes;
    }
}
