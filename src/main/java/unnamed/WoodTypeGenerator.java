/*
 * A block with four wood variants whose metadata 0 to 3 indexes WOOD_TYPES. It lists one item per
 * variant and loads a side and a top icon for each.
 */
package unnamed;

import java.util.List;

public class WoodTypeGenerator extends BlockMeta {
	public static final String[] WOOD_TYPES = { "oak", "spruce", "birch", "jungle" };
	
	@Override
	public void getSubBlocks(Item id, ItemRegistry registry, List meta) {
		// The metadata values match WOOD_TYPES positions: 0 oak to 3 jungle.
		meta.add(new ItemStack2(id, 1, 0));
		meta.add(new ItemStack2(id, 1, 1));
		meta.add(new ItemStack2(id, 1, 2));
		meta.add(new ItemStack2(id, 1, 3));
	}

	@Override
	public void registerIcons(NameResolver iconRegister) {
		// Both arrays are sized to WOOD_TYPES, so each icon sits at its variant's metadata index.
		this.sideIcons = new IIcon[this.WOOD_TYPES.length];
		this.topIcons = new IIcon[this.WOOD_TYPES.length];

		for (int j = 0; j < this.WOOD_TYPES.length; j++) {
			// A texture name T with "birch" resolves T_birch here and T_birch_top for the top.
			this.sideIcons[j] = iconRegister.resolve(this.getTextureName() + "_" + this.WOOD_TYPES[j]);
			this.topIcons[j] = iconRegister.resolve(this.getTextureName() + "_" + this.WOOD_TYPES[j] + "_top");
		}
	}
}
