/*
 * Registers shaped recipes with a Breeder: a table-driven loop adds one recipe per material and
 * pattern, then two fixed recipes follow.
 */
package unnamed;

public class RecipeLoader {
	private String[][] patternRows = new String[][] {
			{"X", "X", "#"}};
	// first row holds the materials, each following row the results for the matching pattern
	private Object[][] ingredientTable = new Object[][] {
			{Blocks2.stone,
					Blocks2.dirt,
					Items.ironIngot,
					Items.diamond,
					Items.goldIngot},
			{Item.getItemFromBlock(Blocks2.wool),
					Items.dye,
					Items.leather,
					Items.string,
					Items.stick}};

	public void addRecipes(Breeder breeder) {
		for (int column = 0; column < this.ingredientTable[0].length; ++column) {
			Object material = this.ingredientTable[0][column];

			// Row 0 holds materials, so result row r pairs with patternRows[r-1], and patternRows
			// needs that many rows. Here one row gives five recipes, e.g. stone over stone over
			// bone yields wool.
			for (int row = 0; row < this.ingredientTable.length - 1; ++row) {
				Item result = (Item) this.ingredientTable[row + 1][column];
				breeder.addShapedRecipe(new ItemStack2(result), this.patternRows[row], Character.valueOf('#'), Items.bone, Character.valueOf('X'), material);
			}
		}

		breeder.addShapedRecipe(new ItemStack2(Items.paper, 1), " #X", "# X", " #X", Character.valueOf('X'), Items.flint, Character.valueOf('#'), Items.bone);
		breeder.addShapedRecipe(new ItemStack2(Items.arrow, 4), "X", "#", "Y", Character.valueOf('Y'), Items.ironIngot, Character.valueOf('X'), Items.goldIngot, Character.valueOf('#'), Items.bone);
	}
}
