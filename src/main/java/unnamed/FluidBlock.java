/*
 * Shared behaviour for the water and lava blocks, chosen at run time by comparing the material
 * field rather than by subclass. Block metadata serves as the fluid level: 0 is a source, 1 to 7
 * are ever shallower flows, and the level helpers treat 8 or more like 0. getFluidLevelAt feeds
 * getFlowVector, which drives both the push in velocityToAddToEntity and the static getFlowAngle.
 * registerIcons must run before getIcon or getFluidIcon, since both read the array it fills.
 * Placement and neighbour changes both go through checkForHarden, which can turn lava into
 * obsidian or cobblestone and play the mixing effects.
 */
package unnamed;

import java.util.Random;

public abstract class FluidBlock extends Block {
	
	/**
	 * Holds the still icon at index 0 and the flowing icon at index 1; it stays null until
	 * registerIcons fills it.
	 */
	private IIcon[] icons;

    protected FluidBlock(Material material) {
        super(material);
        // Both offsets are zero, so the bounds are the full unit cube; random ticking is switched
        // on so randomDisplayTick and tick logic run for every fluid block.
        float f = 0.0F;
        float f1 = 0.0F;
        setBlockBounds(0.0F + f1, 0.0F + f, 0.0F + f1, 1.0F + f1, 1.0F + f, 1.0F + f1);
        setTickRandomly(true);
    }

    @Override
    public boolean getBlocksMovement(BlockAccess world, int x, int y, int z) {
        // Returns true for every material except lava, so lava alone reports that it does not
        // block movement.
        return material != Material.lava;
    }

    @Override
    public int getBlockColor() {
       return 16777215;
    }

    /**
     * Averages the water color of the surrounding biomes for water; any other fluid is plain white.
     */
    @Override
    public int colorMultiplier(BlockAccess world, int x, int y, int z) {
        if(material != Material.water) {
            return 16777215;
        } else {
            // l, i1 and j1 sum the red, green and blue channels over the 3x3 columns around x,z; y
            // is never used.
            int l = 0;
            int i1 = 0;
            int j1 = 0;
            for(int k1 = -1; k1 <= 1; k1++) {
                for(int l1 = -1; l1 <= 1; l1++) {
                    int i2 = world.getBiome(x + l1, z + k1).waterColorMultiplier;
                    l += (i2 & 0xff0000) >> 16;
                    i1 += (i2 & 0xff00) >> 8;
                    j1 += i2 & 0xff;
                }
            }
            // Each channel sum is divided by 9. For example, if all nine red bytes are 0x3F, the
            // sum is 567 and 567 / 9 gives 0x3F back; the mask keeps each channel to one byte.
            return ((l / 9) & 255) << 16 | ((i1 / 9) & 255) << 8 | (j1 / 9) & 255;
        }
    }

    /**
     * Returns the percentage of the liquid block that it is missing from the top. Args: blockMetadata
     */
    public static float getFlowFraction(int meta) {
        // Metadata of 8 or more counts as a full block, like 0. So meta 0 gives 1/9 (about 0.11)
        // and meta 7 gives 8/9.
        if(meta >= 8) {
            meta = 0;
        }
        return (float)(meta + 1) / 9f;
    }
    
    @Override
    public IIcon getIcon(int i, int j) {
		// Sides 0 and 1 use the still icon and every other side the flowing one; icons must
		// already be set by registerIcons.
		return (i == 0 || i == 1) ? icons[0] : icons[1];
	}

    /**
     * Returns the raw metadata with no folding of values of 8 or more, unlike getFluidLevelAt, and
     * -1 when the block holds a different material.
     */
    protected int getFluidLevel(World world, int x, int y, int z) {
        if(world.getBlock(x, y, z).getMaterial() == material) {
            return world.getBlockMetadata(x, y, z);
        }
        else {
            return -1;
        }
    }

    protected int getFluidLevelAt(BlockAccess world, int x, int y, int z) {
        if(world.getBlock(x, y, z).getMaterial() != material) {
            return -1;
        } else {
            int l = world.getBlockMetadata(x, y, z);
            // Levels of 8 or more are folded to 0, so a falling column weighs in as a source in
            // flow calculations.
            if(l >= 8) {
                l = 0;
            }
            return l;
        }
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public boolean canCollideCheck(int meta, boolean hitIfLiquid) {
        // Only ray traces that ask to hit liquids, and only at level 0, can select this block.
        return hitIfLiquid && meta == 0;
    }

    @Override
    public boolean shouldSideBeRendered(BlockAccess world, int x, int y, int z, int side) {
        // This local shadows the field, so the comparison below uses this.material for the fluid's
        // own material. Faces against the same fluid are hidden, the top face is always drawn, and
        // faces against ice are hidden.
        Material material = world.getBlock(x, y, z).getMaterial();
        if(material == this.material) {
            return false;
        }
        if(side == 1) {
            return true;
        }
        if(material == Material.ice) {
            return false;
        } else {
            return super.shouldSideBeRendered(world, x, y, z, side);
        }
    }

    @Override
    public boolean isBlockSolid(BlockAccess world, int x, int y, int z, int side) {
        if(world.getBlock(x, y, z).getMaterial() == material) {
            return false;
        }
        // A neighbour of the same fluid never counts as solid; otherwise the top face always does
        // and other sides defer to Block.
        return side == 1 ? true : super.isBlockSolid(world, x, y, z, side);
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
        // With no collision box, entities pass through the fluid; movement effects come from
        // velocityToAddToEntity instead.
        return null;
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        return null;
    }

    @Override
    public int quantityDropped(Random random) {
        return 0;
    }

    /**
     * Builds a direction from level differences with the four horizontal neighbours, then turns it
     * downward for falling fluid that has an exposed side, and returns it normalized.
     */
    private Vec3 getFlowVector(BlockAccess world, int x, int y, int z) {
        Vec3 vec3D = Vec3.create(0.0D, 0.0D, 0.0D);
        // Level of this block after folding; -1 if the block is not this fluid.
        int l = getFluidLevelAt(world, x, y, z);
        
        // Visits the neighbours in the order -X, -Z, +X, +Z; y never changes inside the loop.
        for(int i1 = 0; i1 < 4; i1++) {
            int j1 = x;
            int k1 = y;
            int l1 = z;
            if(i1 == 0) {
                j1--;
            }
            if(i1 == 1) {
                l1--;
            }
            if(i1 == 2) {
                j1++;
            }
            if(i1 == 3) {
                l1++;
            }
            int i2 = getFluidLevelAt(world, j1, k1, l1);
            // The neighbour is not this fluid. If it is passable, the fluid one block below it is
            // used with weight i2 - l + 8. For example, own level 2 and level 0 below gives 6,
            // pulling strongly toward the drop.
            if(i2 < 0) {
                if(!world.getBlock(j1, k1, l1).getMaterial().blocksMovement()) {
                    i2 = getFluidLevelAt(world, j1, k1 - 1, l1);
                    if(i2 >= 0) {
                        int j2 = i2 - (l - 8);
                        vec3D = vec3D.addVector((j1 - x) * j2, (k1 - y) * j2, (l1 - z) * j2);
                    }
                }
            } else if(i2 >= 0) {
                // The weight is the neighbour level minus the own level. Since a higher level is
                // shallower, own 1 and neighbour 3 gives +2 toward that neighbour.
                int k2 = i2 - l;
                vec3D = vec3D.addVector((j1 - x) * k2, (k1 - y) * k2, (l1 - z) * k2);
            }
        }

        // For falling fluid, the eight side checks at this layer and the one above run until one
        // face would be drawn. Once flag is true, the || skips the remaining shouldSideBeRendered
        // calls.
        if(world.getBlockMetadata(x, y, z) >= 8) {
            boolean flag = false;
            if(flag || shouldSideBeRendered(world, x, y, z - 1, 2)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(world, x, y, z + 1, 3)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(world, x - 1, y, z, 4)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(world, x + 1, y, z, 5)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(world, x, y + 1, z - 1, 2)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(world, x, y + 1, z + 1, 3)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(world, x - 1, y + 1, z, 4)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(world, x + 1, y + 1, z, 5)) {
                flag = true;
            }
            if(flag) {
                // Adding -6 to y after normalizing makes the final normalized vector point mostly
                // downward.
                vec3D = vec3D.normalize().addVector(0.0D, -6D, 0.0D);
            }
        }
        vec3D = vec3D.normalize();
        return vec3D;
    }

    @Override
    public void velocityToAddToEntity(World world, int x, int y, int z, Entity2 entity, Vec3 motion) {
        // The flow vector is added in place to the motion vector the caller passes in, not to the
        // entity directly.
        Vec3 vec3D = getFlowVector((BlockAccess)world, x, y, z);
        motion.xCoord += vec3D.xCoord;
        motion.yCoord += vec3D.yCoord;
        motion.zCoord += vec3D.zCoord;
    }

    /**
     * How many world ticks before ticking
     */
    @Override
    public int getTickRate(World world) {
    	// Water returns 5 ticks, lava 10 where the provider reports a hell world and 30 elsewhere,
    	// and any other material 0.
    	return material == Material.water ? 5 : material == Material.lava ? (world.provider.isHellWorld() ? 10 : 30) : 0;
    }

    /**
     * Gets the brightness. And takes a block pos as argument.
     */
    @Override
    public int getMixedBrightnessForBlock(BlockAccess world, int x, int y, int z) {
        // Packed brightness keeps one component in the low byte and another in bits 16 to 23. Each
        // component is the larger of this block's value and the value above, so a surface block is
        // lit at least as brightly as the air over it.
        int l = world.getLightBrightnessForSkyBlocks(x, y, z, 0);
        int i1 = world.getLightBrightnessForSkyBlocks(x, y + 1, z, 0);
        int j1 = l & 0xff;
        int k1 = i1 & 0xff;
        int l1 = l >> 16 & 0xff;
        int i2 = i1 >> 16 & 0xff;
        return (j1 > k1 ? j1 : k1) | (l1 > i2 ? l1 : i2) << 16;
    }
    
    @Override
    public int getLightValue() {
        return material == Material.water ? 1 : 0;
    }
    
    @Override
    public void randomDisplayTick(World world, int x, int y, int z, Random random)
    {
        if (this.material == Material.water)
        {
            // A 1-in-10 chance of a suspended particle at a random point in the block, only for
            // sources (0) or falling fluid (8 or more).
            if (random.nextInt(10) == 0)
            {
                int var6 = world.getBlockMetadata(x, y, z);
                if (var6 <= 0 || var6 >= 8)
                {
                    world.spawnParticle("suspended", (double)((float)x + random.nextFloat()), (double)((float)y + random.nextFloat()), (double)((float)z + random.nextFloat()), 0.0D, 0.0D, 0.0D);
                }
            }

            for (int var7 = 0; var7 < 0; ++var7)
            {
                int var8 = random.nextInt(4);
                int var9 = x;
                int var10 = z;

                if (var8 == 0)
                {
                    var9 = x - 1;
                }

                if (var8 == 1)
                {
                    ++var9;
                }

                if (var8 == 2)
                {
                    var10 = z - 1;
                }

                if (var8 == 3)
                {
                    ++var10;
                }

                if (world.getBlock(var9, y, var10).getMaterial() == Material.air && (world.getBlock(var9, y - 1, var10).getMaterial().blocksMovement() || world.getBlock(var9, y - 1, var10).getMaterial().isLiquid()))
                {
                    float var11 = 0.69736844F * 0.08962264F;
                    double var12 = (double)((float)x + random.nextFloat());
                    double var14 = (double)((float)y + random.nextFloat());
                    double var16 = (double)((float)z + random.nextFloat());

                    if (var8 == 0)
                    {
                        var12 = (double)((float)x - var11);
                    }

                    if (var8 == 1)
                    {
                        var12 = (double)((float)(x + 1) + var11);
                    }

                    if (var8 == 2)
                    {
                        var16 = (double)((float)z - var11);
                    }

                    if (var8 == 3)
                    {
                        var16 = (double)((float)(z + 1) + var11);
                    }

                    double var18 = 0.0D;
                    double var20 = 0.0D;

                    if (var8 == 0)
                    {
                        var18 = (double)(-var11);
                    }

                    if (var8 == 1)
                    {
                        var18 = (double)var11;
                    }

                    if (var8 == 2)
                    {
                        var20 = (double)(-var11);
                    }

                    if (var8 == 3)
                    {
                        var20 = (double)var11;
                    }

                    world.spawnParticle("splash", var12, var14, var16, var18, 0.0D, var20);
                }
            }
        }

        // A 1-in-64 chance of the water sound, played only for flowing levels 1 to 7.
        if (this.material == Material.water && random.nextInt(64) == 0)
        {
            int var6 = world.getBlockMetadata(x, y, z);

            if (var6 > 0 && var6 < 8)
            {
                world.playSound((double)((float)x + 0.1590909F * 3.1428573F), (double)((float)y + 10.5F * 0.04761905F), (double)((float)z + 3.5F * 0.14285715F), "liquid.water", random.nextFloat() * (0.09848485F * 2.5384614F) + 0.4375F * 1.7142857F, random.nextFloat() * 1.0F + 5.3F * 0.09433962F, false);
            }
        }

        // Lava effects need air above that does not render as a normal block. There is a 1-in-100
        // pop particle and sound at the fluid's top surface (maxY) and, separately, a 1-in-200
        // ambient sound.
        if (this.material == Material.lava && world.getBlock(x, y + 1, z).getMaterial() == Material.air && !world.getBlock(x, y + 1, z).renderAsNormalBlock())
        {
            if (random.nextInt(100) == 0)
            {
                double var21 = (double)((float)x + random.nextFloat());
                double var13 = (double)y + this.maxY;
                double var15 = (double)((float)z + random.nextFloat());
                world.spawnParticle("lava", var21, var13, var15, 0.0D, 0.0D, 0.0D);
                world.playSound(var21, var13, var15, "liquid.lavapop", 0.752809F * 0.26567164F + random.nextFloat() * (3.8636363F * 0.051764708F), 0.890625F * 1.0105263F + random.nextFloat() * (0.10147059F * 1.4782609F), false);
            }

            if (random.nextInt(200) == 0)
            {
                world.playSound((double)x, (double)y, (double)z, "liquid.lava", 1.42F * 0.14084508F + random.nextFloat() * (1.1612903F * 0.17222223F), 0.39056605F * 2.3043478F + random.nextFloat() * (0.6315789F * 0.23750001F), false);
            }
        }

        // A 1-in-10 drip needs a solid top surface on the block below and a passable block two
        // below; it spawns at a random x,z in the column and a fixed depth below y.
        if (random.nextInt(10) == 0 && World.doesBlockHaveSolidTopSurface(world, x, y - 1, z) && !world.getBlock(x, y - 2, z).getMaterial().blocksMovement())
        {
            double var21 = (double)((float)x + random.nextFloat());
            double var13 = (double)y - 2.7485294238106706 * 0.3820224702358246;
            double var15 = (double)((float)z + random.nextFloat());

            if (this.material == Material.water)
            {
                world.spawnParticle("dripWater", var21, var13, var15, 0.0D, 0.0D, 0.0D);
            }
            else
            {
                world.spawnParticle("dripLava", var21, var13, var15, 0.0D, 0.0D, 0.0D);
            }
        }
    }
    
    /**
     * Returns the horizontal flow direction angle, or -1000 when the fluid does not flow sideways.
     */
	public static double getFlowAngle(BlockAccess g, int x, int y, int z, Material m) {
		Vec3 vec3;
		vec3 = null;
			// The flow vector is taken from the registered water or lava block instance.
			if(m == Material.water) {
				vec3 = ((FluidBlock) Blocks2.water).getFlowVector(g, x, y, z);
			}
			if(m == Material.lava) {
				vec3 = ((FluidBlock) Blocks2.lava).getFlowVector(g, x, y, z);
			}
		// Returns -1000 when the flow has no horizontal part; otherwise atan2(z, x) less a fixed
		// offset.
		return vec3.xCoord == 0.0D && vec3.zCoord == 0.0D ? -1000D : Math.atan2(vec3.zCoord, vec3.xCoord) - 0.6585366129875183 * 2.385283211010576;
	}
	

    @Override
    public void onBlockAdded(World world, int x, int y, int z) {
        // Placement and neighbour updates share the same hardening check.
        checkForHarden(world, x, y, z);
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
        checkForHarden(world, x, y, z);
    }

    /**
     * Turns lava touching water into obsidian (source) or cobblestone (metadata up to 4).
     */
    private void checkForHarden(World world, int x, int y, int z) {
        // Skips the check if the position no longer holds this block, for example after an earlier
        // replacement.
        if(world.getBlock(x, y, z) == this)
        {
            if(material == Material.lava) {
                boolean flag = false;
                // Only the four horizontal neighbours and the block above are checked; water below
                // does not harden lava.
                if(flag || world.getBlock(x, y, z - 1).getMaterial() == Material.water) {
                    flag = true;
                }
                if(flag || world.getBlock(x, y, z + 1).getMaterial() == Material.water) {
                    flag = true;
                }
                if(flag || world.getBlock(x - 1, y, z).getMaterial() == Material.water) {
                    flag = true;
                }
                if(flag || world.getBlock(x + 1, y, z).getMaterial() == Material.water) {
                    flag = true;
                }
                if(flag || world.getBlock(x, y + 1, z).getMaterial() == Material.water) {
                    flag = true;
                }
                if(flag) {
                    // Level 0 becomes obsidian and levels 1 to 4 cobblestone. Levels 5 and above
                    // stay lava, but the mix effects still play.
                    int i1 = world.getBlockMetadata(x, y, z);
                    if(i1 == 0) {
                    	world.setBlock(x, y, z, Blocks2.obsidian);
                    } else if(i1 <= 4) {
                    	world.setBlock(x, y, z, Blocks2.cobblestone);
                    }
                    triggerMixEffects(world, x, y, z);
                }
            }
        }
    }

    /**
     * Triggers the sound and smoke that happen when water mixes with lava
     */
    protected void triggerMixEffects(World world, int x, int y, int z) {
        // A fizz sound whose pitch varies by the difference of two random floats, then eight large
        // smoke particles at random x,z within the block.
        world.playSoundEffect((double)((float)x + 0.39772725F * 1.2571429F), (double)((float)y + 0.42253524F * 1.1833333F), (double)((float)z + 1.2028985F * 0.41566268F), "random.fizz", 0.2647059F * 1.8888888F, 7.2F * 0.3611111F + (world.random.nextFloat() - world.random.nextFloat()) * (17.6F * 0.045454547F));
        for(int i1 = 0; i1 < 8; i1++) {
            world.spawnParticle("largesmoke", (double)x + Math.random(), (double)y + 0.054794520139694214 * 21.900000163167714, (double)z + Math.random(), 0.0D, 0.0D, 0.0D);
        }

    }
    
    @Override
    public void registerIcons(NameResolver ir) {
        // Any material other than lava gets the water textures.
        if(material == Material.lava) {
            icons = new IIcon[] {
                ir.resolve("lava_still"),
                ir.resolve("lava_flow")
            };
        } else {
            icons = new IIcon[] {
                ir.resolve("water_still"),
                ir.resolve("water_flow")
            };
        }
    }
    
	public static IIcon getFluidIcon(String t) {
		// Maps the four names to the icons of the registered water or lava block and returns null
		// for any other name; both blocks must have run registerIcons.
		return t == "water_still" ? ((FluidBlock) Blocks2.water).icons[0] : t == "water_flow" ? ((FluidBlock) Blocks2.water).icons[1] : t == "lava_still" ? ((FluidBlock) Blocks2.lava).icons[0] : t == "lava_flow" ? ((FluidBlock) Blocks2.lava).icons[1] : null;
	}
}
