package unnamed;

import java.util.Random;

public class ForestBiomeDecor extends Block
{
	private IIcon bridleRight;
	
	protected ForestBiomeDecor() {
		super(Material.grass);
		this.setCreativeTab(ItemRegistry.buildingBlocks);
	}
	
	/**
     * Returns the top texture for the top and bottom faces, the side texture otherwise.
     */
    @Override
    public IIcon getIcon(int side, int meta)
    {
        // Sides 0 and 1 use the top texture and all other sides use the side texture.
        return side != 1 && side != 0 ? this.blockIcon : bridleRight;
    }
    
    /**
     * Returns the item to drop on destruction.
     */
    @Override
    public Item getItemDropped(int meta, Random random, int fortune)
    {
        return Items.melon;
    }
    
    /**
     * Returns the quantity of items to drop on block destruction.
     */
    @Override
    public int quantityDropped(Random random)
    {
        return 3 + random.nextInt(5);
    }
    
    /**
     * Returns the drop quantity with a random bonus, capped at 9.
     */
    @Override
    public int quantityDroppedWithBonus(int fortune, Random random)
    {
        // The base of 3 to 7 plus a 0 to fortune bonus is capped at 9; base 7 with fortune 3
        // rolling 3 gives 10, which becomes 9.
        int j = this.quantityDropped(random) + random.nextInt(1 + fortune);

        if (j > 9)
        {
            j = 9;
        }

        return j;
    }
    
    /**
     * Registers the side and top textures.
     */
    @Override
    public void registerIcons(NameResolver iconRegister)
    {
        // Texture names are bridleRight() plus a suffix, and they must be registered before
        // pickup(side, meta) returns them.
        this.blockIcon = iconRegister.resolve(this.getTextureName() + "_side");
        this.bridleRight = iconRegister.resolve(this.getTextureName() + "_top");
    }

}
