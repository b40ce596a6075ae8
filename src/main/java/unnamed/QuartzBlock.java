/*
 * Defines a rock block with three item variants: 0 default, 1 chiseled and 2 lines. Placed lines
 * blocks use meta 2, 3 or 4 to record their axis, set from the clicked face in onBlockPlaced.
 * getIcon shows the lines end texture on the two faces along that axis. Drops and stacked items
 * turn 3 and 4 back into 2, so every orientation is one item.
 */
package unnamed;

import java.util.List;

public class QuartzBlock extends Block
{
    public static final String[] variantNames = new String[] {"default", "chiseled", "lines"};
    /**
     * Five entries so that meta 3 and 4 index safely. In registerIcons each null copies the
     * previous icon, so indices 3 and 4 both get the lines side icon.
     */
    private static final String[] sideNames = new String[] {"side", "chiseled", "lines", null, null};
    private IIcon[] sideIcons;
    private IIcon chiseledTopIcon;
    private IIcon linesTopIcon;
    private IIcon topIcon;
    private IIcon bottomIcon;

    public QuartzBlock()
    {
        super(Material.rock);
        setCreativeTab(ItemRegistry.buildingBlocks);
    }

    @Override
    public IIcon getIcon(int side, int stack)
    {
        // Lines variants show the end texture on the faces of their axis: meta 2 on 0/1, meta 3 on
        // 4/5, meta 4 on 2/3. Every other face uses sideIcons[meta], e.g. meta 3 on side 0 gives
        // the lines side icon.
        if (stack == 2 || stack == 3 || stack == 4)
        {
            if (stack == 2 && (side == 1 || side == 0))
            {
                return linesTopIcon;
            }
            else
            {
                if (stack == 3 && (side == 5 || side == 4))
                {
                    return linesTopIcon;
                }
                else
                {
                    return stack == 4 && (side == 2 || side == 3) ? linesTopIcon : sideIcons[stack];
                }
            }
        }
        else if (side != 1 && (side != 0 || stack != 1))
        {
            if (side == 0)
            {
                return bottomIcon;
            }
            else
            {
                // Meta outside 0–4, e.g. 7, falls back to the default side icon instead of
                // indexing out of bounds.
                if (stack < 0 || stack >= sideIcons.length)
                {
                    stack = 0;
                }

                return sideIcons[stack];
            }
        }
        else
        {
            return stack == 1 ? chiseledTopIcon : topIcon;
        }
    }

    @Override
    public int onBlockPlaced(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta)
    {
        // Only meta 2 is reoriented: faces 0/1 keep 2, 2/3 give 4, 4/5 give 3. Any other meta is
        // returned unchanged.
        if (meta == 2)
        {
            switch (side)
            {
                case 0:
                case 1:
                    meta = 2;
                    break;
                case 2:
                case 3:
                    meta = 4;
                    break;
                case 4:
                case 5:
                    meta = 3;
            }
        }

        return meta;
    }

    @Override
    public int damageDropped(int meta)
    {
        // Meta 3 or 4 drops as 2, so all lines orientations stack together.
        return meta != 3 && meta != 4 ? meta : 2;
    }

    @Override
    protected ItemStack2 createStackedBlock(int meta)
    {
        // Builds the stacked-block item the same way, with damage 2 for orientations 3 and 4.
        return meta != 3 && meta != 4 ? super.createStackedBlock(meta) : new ItemStack2(Item.getItemFromBlock(this), 1, 2);
    }

    @Override
    public int getRenderType()
    {
        return 39;
    }

    @Override
    public void getSubBlocks(Item item, ItemRegistry tab, List list)
    {
        // Only 0–2 are listed; 3 and 4 exist only as placed orientations.
        list.add(new ItemStack2(item, 1, 0));
        list.add(new ItemStack2(item, 1, 1));
        list.add(new ItemStack2(item, 1, 2));
    }

    @Override
    public void registerIcons(NameResolver resolver)
    {
        // Icon names are the texture name plus a suffix, e.g. "_side" or "_lines".
        sideIcons = new IIcon[sideNames.length];

        for (int i = 0; i < sideIcons.length; ++i)
        {
            if (sideNames[i] == null)
            {
                sideIcons[i] = sideIcons[i - 1];
            }
            else
            {
                sideIcons[i] = resolver.resolve(getTextureName() + "_" + sideNames[i]);
            }
        }

        topIcon = resolver.resolve(getTextureName() + "_top");
        chiseledTopIcon = resolver.resolve(getTextureName() + "_chiseled_top");
        linesTopIcon = resolver.resolve(getTextureName() + "_lines_top");
        bottomIcon = resolver.resolve(getTextureName() + "_bottom");
    }

    @Override
    public Kind getKind(int meta)
    {
        return Kind.NORMAL;
    }
}
