/*
 * Item with sixteen color variants, where the damage value picks the index into three parallel
 * arrays: name suffix, icon suffix and integer color. registerIcons must run before
 * getIconFromDamage, because it fills the icon table. Using the item on a block applies bonemeal
 * at damage 15, or places cocoa beside a wood-type-3 log at damage 3. Using it on an
 * AnimationProvider entity recolors its fleece.
 */
package unnamed;

import java.util.List;

public class ColoredBlock extends Item
{
    /**
     * Name suffixes used by getUnlocalizedName. They match colorIds except at index 12, where this
     * array has "lightBlue" and colorIds has "light_blue".
     */
    public static final String[] colorNames = new String[] { "black", "red", "green", "brown", "blue", "purple",
            "cyan", "silver", "gray", "pink", "lime", "yellow", "lightBlue", "magenta", "orange", "white" };
    public static final String[] colorIds = new String[] { "black", "red", "green", "brown", "blue", "purple",
            "cyan", "silver", "gray", "pink", "lime", "yellow", "light_blue", "magenta", "orange", "white" };
    /**
     * Integer colors in the same index order as the two name arrays.
     */
    public static final int[] colorRgb = new int[] { 1973019, 11743532, 3887386, 5320730, 2437522, 8073150,
            2651799, 11250603, 4408131, 14188952, 4312372, 14602026, 6719955, 12801229, 15435844, 15790320 };
    /**
     * Null until registerIcons sizes and fills it from colorIds.
     */
    private IIcon[] icons;
    
    public ColoredBlock()
    {
        // Subtypes let the damage value act as the color index, and a max damage of 0 keeps damage
        // from counting as wear.
        setHasSubtypes(true);
        setMaxDamage(0);
        setCreativeTab(ItemRegistry.materials);
    }
    
    @Override
    public IIcon getIconFromDamage(int damage)
    {
        // Clamping keeps out-of-range damage inside the array, so 20 maps to 15 and -1 maps to 0.
        int clamp_id = MathHelper.clamp(damage, 0, 15);
        return icons[clamp_id];
    }
    
    @Override
    public String getUnlocalizedName(ItemStack2 stack)
    {
        int clamp_id = MathHelper.clamp(stack.getItemDamage(), 0, 15);
        // Damage 12, for example, yields the base name followed by ".lightBlue".
        return (super.getUnlocalizedName() + "." + colorNames[clamp_id]);
    }
    
    @Override
    public boolean onItemUse(ItemStack2 stack, PlayerMP player, World world, int x, int y, int z, int side,
            float vis_x, float vis_y, float vis_z)
    {
        // The permission check runs before any dye behavior; a refused edit returns false and
        // changes nothing.
        if(!player.canPlayerEdit(x, y, z, side, stack))
        {
            return false;
        }else if(stack.getItemDamage() == 15)
        {
            // If applyBonemeal fails, control falls through to the final return false.
            if(ColoredBlock.applyBonemeal(stack, world, x, y, z))
            {
                if(!world.isRemote)
                {
                    world.playAuxSFX(2005, x, y, z, 0);
                }
                
                return true;
            }
        }else if(stack.getItemDamage() == 3)
        {
            Block block = world.getBlock(x, y, z);
            int meta = world.getBlockMetadata(x, y, z);
            // Cocoa goes only on log blocks whose metadata gives wood type 3.
            if(block == Blocks2.log && BlockMeta.getWoodType(meta) == 3)
            {
                // Top and bottom faces are rejected, so cocoa can only go on a log's four sides.
                if(side == 0)
                {
                    return false;
                }else if(side == 1)
                {
                    return false;
                }else
                {
                    // Sides 2 to 5 shift the target one block outward. Clicking side 5 of a log at
                    // (10,64,20) targets (11,64,20).
                    if(side == 2)
                    {
                        z -= 1;
                    }
                    
                    if(side == 3)
                    {
                        z += 1;
                    }
                    
                    if(side == 4)
                    {
                        x -= 1;
                    }
                    
                    if(side == 5)
                    {
                        x += 1;
                    }
                    
                    // An occupied target still returns true, so the use counts as handled without
                    // placing anything or using the item.
                    if(world.isAirBlock(x, y, z))
                    {
                        // The cocoa metadata comes from the clicked side and hit position; the
                        // setBlock call passes flag 2.
                        int _meta = Blocks2.cocoa.onBlockPlaced(world, x, y, z, side, vis_x, vis_y, vis_z, 0);
                        world.setBlock(x, y, z, Blocks2.cocoa, _meta, 2);
                        
                        // Creative-mode players keep their stack.
                        if(!player.capabilities.isCreativeMode)
                        {
                            --stack.stackSize;
                        }
                    }
                    
                    return true;
                }
            }
        }
        
        return false;
    }
    
    public static boolean applyBonemeal(ItemStack2 stack, World world, int x, int y, int z)
    {
        Block block = world.getBlock(x, y, z);
        if(block instanceof Bonemealable)
        {
            Bonemealable apply = (Bonemealable) block;
            // canGrow is checked on both sides, so the client also returns true. Only the server
            // rolls isBonemealSuccess, grows the block and shrinks the stack.
            if(apply.canGrow(world, x, y, z, world.isRemote))
            {
                if(!world.isRemote)
                {
                    if(apply.isBonemealSuccess(world, world.random, x, y, z))
                    {
                        apply.performBonemeal(world, world.random, x, y, z);
                    }
                    
                    // One item is used whenever the block can grow, even if the success roll
                    // fails.
                    --stack.stackSize;
                }
                
                return true;
            }
        }
        
        return false;
    }
    
    public static void spawnBonemealParticles(World world, int x, int y, int z, int count)
    {
        // A count of 0 means the default of 15 particles.
        if(count == 0)
        {
            count = 15;
        }
        
        Block block = world.getBlock(x, y, z);
        // Air blocks get no particles. Bounds are refreshed first so getMaxY reflects the block's
        // current shape.
        if(block.getMaterial() != Material.air)
        {
            block.setBlockBoundsBasedOnState((BlockAccess) world, x, y, z);
            
            for(int t = 0; t < count; ++t)
            {
                // Each axis uses Gaussian velocity with its own fixed scale.
                double vx = random.nextGaussian() * (0.045333332973056376 * 0.44117647409439087);
                double vy = random.nextGaussian() * (0.026315789803903852 * 0.7599999904632568);
                double vz = random.nextGaussian() * (0.033809524865107236 * 0.591549277305603);
                // Each particle starts at a random point over the block's footprint, with height
                // limited to the block's max Y.
                world.spawnParticle("happyVillager",
                        (x + random.nextFloat()),
                        (y + random.nextFloat() * block.getMaxY()),
                        (z + random.nextFloat()),
                        vx, vy, vz
                        );
            }
        }
    }
    
    @Override
    public boolean itemInteractionForEntity(ItemStack2 stack, PlayerMP player, EntityLivingBase target)
    {
        if(target instanceof AnimationProvider)
        {
            AnimationProvider animal = (AnimationProvider) target;
            // The fleece color is derived from the stack's damage value.
            int color = DyeColor.getColor(stack.getItemDamage());
            // Sheared animals, or ones already this color, are left unchanged and no item is used.
            // The method still returns true for any AnimationProvider.
            if(!animal.isSheared() && animal.getFleeceColor() != color)
            {
                animal.setFleeceColor(color);
                --stack.stackSize;
            }
            
            return true;
        }else
        {
            return false;
        }
    }
    
    @Override
    public void getSubItems(Item item, ItemRegistry tab, List list)
    {
        // Lists sixteen single-item stacks, damage 0 to 15, one per color.
        for(int t = 0; t < 16; ++t)
        {
            list.add(new ItemStack2(item, 1, t));
        }
    }
    
    @Override
    public void registerIcons(NameResolver resolver)
    {
        icons = new IIcon[colorIds.length];
        for(int t = 0; t < colorIds.length; ++t)
        {
            // Index 12 resolves to the icon string plus "_light_blue".
            icons[t] = resolver.resolve((getIconString() + "_" + colorIds[t]));
        }
    }
}
