/*
 * Item-block variant that stores its damage value shifted two bits left as metadata.
 */
package unnamed;

public class PistonHeadBlock extends VariantBlock {

	public PistonHeadBlock(Block block) {
		super(block, block, VariantNames.pistonHead);
	}

	@Override
	public int getMetadata(int meta) {
		return meta << 2;
	}

}
