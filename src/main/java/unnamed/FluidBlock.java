package unnamed;

import java.util.Random;

public abstract class FluidBlock extends Block {
	
	private IIcon[] icons;

    protected FluidBlock(Material par2Material) {
        super(par2Material);
        float f = 0.0F;
        float f1 = 0.0F;
        setBlockBounds(0.0F + f1, 0.0F + f, 0.0F + f1, 1.0F + f1, 1.0F + f, 1.0F + f1);
        setTickRandomly(true);
    }

    @Override
    public boolean getBlocksMovement(BlockAccess par1iBlockAccess, int par2, int par3, int par4) {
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
    public int colorMultiplier(BlockAccess par1iBlockAccess, int par2, int par3, int par4) {
        if(material != Material.water) {
            return 16777215;
        } else {
            int l = 0;
            int i1 = 0;
            int j1 = 0;
            for(int k1 = -1; k1 <= 1; k1++) {
                for(int l1 = -1; l1 <= 1; l1++) {
                    int i2 = par1iBlockAccess.getBiome(par2 + l1, par4 + k1).waterColorMultiplier;
                    l += (i2 & 0xff0000) >> 16;
                    i1 += (i2 & 0xff00) >> 8;
                    j1 += i2 & 0xff;
                }
            }
            return ((l / 9) & 255) << 16 | ((i1 / 9) & 255) << 8 | (j1 / 9) & 255;
        }
    }

    /**
     * Returns the percentage of the liquid block that it is missing from the top. Args: blockMetadata
     */
    public static float getFlowFraction(int par0) {
        if(par0 >= 8) {
            par0 = 0;
        }
        return (float)(par0 + 1) / 9f;
    }
    
    @Override
    public IIcon getIcon(int i, int j) {
		return (i == 0 || i == 1) ? icons[0] : icons[1];
	}

    protected int getFluidLevel(World par1World, int par2, int par3, int par4) {
        if(par1World.getBlock(par2, par3, par4).getMaterial() == material) {
            return par1World.getBlockMetadata(par2, par3, par4);
        }
        else {
            return -1;
        }
    }

    protected int getFluidLevelAt(BlockAccess par1iBlockAccess, int par2, int par3, int par4) {
        if(par1iBlockAccess.getBlock(par2, par3, par4).getMaterial() != material) {
            return -1;
        } else {
            int l = par1iBlockAccess.getBlockMetadata(par2, par3, par4);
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
    public boolean canCollideCheck(int par1, boolean par2) {
        return par2 && par1 == 0;
    }

    @Override
    public boolean shouldSideBeRendered(BlockAccess par1iBlockAccess, int par2, int par3, int par4, int par5) {
        Material material = par1iBlockAccess.getBlock(par2, par3, par4).getMaterial();
        if(material == this.material) {
            return false;
        }
        if(par5 == 1) {
            return true;
        }
        if(material == Material.ice) {
            return false;
        } else {
            return super.shouldSideBeRendered(par1iBlockAccess, par2, par3, par4, par5);
        }
    }

    @Override
    public boolean isBlockSolid(BlockAccess par1iBlockAccess, int par2, int par3, int par4, int par5) {
        if(par1iBlockAccess.getBlock(par2, par3, par4).getMaterial() == material) {
            return false;
        }
        return par5 == 1 ? true : super.isBlockSolid(par1iBlockAccess, par2, par3, par4, par5);
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World par1World, int par2, int par3, int par4) {
        return null;
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    @Override
    public Item getItemDropped(int par1, Random par2Random, int par3) {
        return null;
    }

    @Override
    public int quantityDropped(Random par1Random) {
        return 0;
    }

    private Vec3 getFlowVector(BlockAccess par1iBlockAccess, int par2, int par3, int par4) {
        Vec3 vec3D = Vec3.create(0.0D, 0.0D, 0.0D);
        int l = getFluidLevelAt(par1iBlockAccess, par2, par3, par4);
        
        for(int i1 = 0; i1 < 4; i1++) {
            int j1 = par2;
            int k1 = par3;
            int l1 = par4;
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
            int i2 = getFluidLevelAt(par1iBlockAccess, j1, k1, l1);
            if(i2 < 0) {
                if(!par1iBlockAccess.getBlock(j1, k1, l1).getMaterial().blocksMovement()) {
                    i2 = getFluidLevelAt(par1iBlockAccess, j1, k1 - 1, l1);
                    if(i2 >= 0) {
                        int j2 = i2 - (l - 8);
                        vec3D = vec3D.addVector((j1 - par2) * j2, (k1 - par3) * j2, (l1 - par4) * j2);
                    }
                }
            } else if(i2 >= 0) {
                int k2 = i2 - l;
                vec3D = vec3D.addVector((j1 - par2) * k2, (k1 - par3) * k2, (l1 - par4) * k2);
            }
        }

        if(par1iBlockAccess.getBlockMetadata(par2, par3, par4) >= 8) {
            boolean flag = false;
            if(flag || shouldSideBeRendered(par1iBlockAccess, par2, par3, par4 - 1, 2)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(par1iBlockAccess, par2, par3, par4 + 1, 3)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(par1iBlockAccess, par2 - 1, par3, par4, 4)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(par1iBlockAccess, par2 + 1, par3, par4, 5)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(par1iBlockAccess, par2, par3 + 1, par4 - 1, 2)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(par1iBlockAccess, par2, par3 + 1, par4 + 1, 3)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(par1iBlockAccess, par2 - 1, par3 + 1, par4, 4)) {
                flag = true;
            }
            if(flag || shouldSideBeRendered(par1iBlockAccess, par2 + 1, par3 + 1, par4, 5)) {
                flag = true;
            }
            if(flag) {
                vec3D = vec3D.normalize().addVector(0.0D, -6D, 0.0D);
            }
        }
        vec3D = vec3D.normalize();
        return vec3D;
    }

    @Override
    public void velocityToAddToEntity(World par1World, int par2, int par3, int par4, Entity2 par5Entity, Vec3 par6Vec3D) {
        Vec3 vec3D = getFlowVector((BlockAccess)par1World, par2, par3, par4);
        par6Vec3D.xCoord += vec3D.xCoord;
        par6Vec3D.yCoord += vec3D.yCoord;
        par6Vec3D.zCoord += vec3D.zCoord;
    }

    /**
     * How many world ticks before ticking
     */
    @Override
    public int getTickRate(World par1World) {
    	return material == Material.water ? 5 : material == Material.lava ? (par1World.provider.isHellWorld() ? 10 : 30) : 0;
    }

    /**
     * Gets the brightness. And takes a block pos as argument.
     */
    @Override
    public int getMixedBrightnessForBlock(BlockAccess par1iBlockAccess, int par2, int par3, int par4) {
        int l = par1iBlockAccess.getLightBrightnessForSkyBlocks(par2, par3, par4, 0);
        int i1 = par1iBlockAccess.getLightBrightnessForSkyBlocks(par2, par3 + 1, par4, 0);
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
    public void randomDisplayTick(World par1World, int par2, int par3, int par4, Random par5Random)
    {
        if (this.material == Material.water)
        {
            if (par5Random.nextInt(10) == 0)
            {
                int var6 = par1World.getBlockMetadata(par2, par3, par4);
                if (var6 <= 0 || var6 >= 8)
                {
                    par1World.spawnParticle("suspended", (double)((float)par2 + par5Random.nextFloat()), (double)((float)par3 + par5Random.nextFloat()), (double)((float)par4 + par5Random.nextFloat()), 0.0D, 0.0D, 0.0D);
                }
            }

            for (int var7 = 0; var7 < 0; ++var7)
            {
                int var8 = par5Random.nextInt(4);
                int var9 = par2;
                int var10 = par4;

                if (var8 == 0)
                {
                    var9 = par2 - 1;
                }

                if (var8 == 1)
                {
                    ++var9;
                }

                if (var8 == 2)
                {
                    var10 = par4 - 1;
                }

                if (var8 == 3)
                {
                    ++var10;
                }

                if (par1World.getBlock(var9, par3, var10).getMaterial() == Material.air && (par1World.getBlock(var9, par3 - 1, var10).getMaterial().blocksMovement() || par1World.getBlock(var9, par3 - 1, var10).getMaterial().isLiquid()))
                {
                    float var11 = 0.69736844F * 0.08962264F;
                    double var12 = (double)((float)par2 + par5Random.nextFloat());
                    double var14 = (double)((float)par3 + par5Random.nextFloat());
                    double var16 = (double)((float)par4 + par5Random.nextFloat());

                    if (var8 == 0)
                    {
                        var12 = (double)((float)par2 - var11);
                    }

                    if (var8 == 1)
                    {
                        var12 = (double)((float)(par2 + 1) + var11);
                    }

                    if (var8 == 2)
                    {
                        var16 = (double)((float)par4 - var11);
                    }

                    if (var8 == 3)
                    {
                        var16 = (double)((float)(par4 + 1) + var11);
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

                    par1World.spawnParticle("splash", var12, var14, var16, var18, 0.0D, var20);
                }
            }
        }

        if (this.material == Material.water && par5Random.nextInt(64) == 0)
        {
            int var6 = par1World.getBlockMetadata(par2, par3, par4);

            if (var6 > 0 && var6 < 8)
            {
                par1World.playSound((double)((float)par2 + 0.1590909F * 3.1428573F), (double)((float)par3 + 10.5F * 0.04761905F), (double)((float)par4 + 3.5F * 0.14285715F), "liquid.water", par5Random.nextFloat() * (0.09848485F * 2.5384614F) + 0.4375F * 1.7142857F, par5Random.nextFloat() * 1.0F + 5.3F * 0.09433962F, false);
            }
        }

        if (this.material == Material.lava && par1World.getBlock(par2, par3 + 1, par4).getMaterial() == Material.air && !par1World.getBlock(par2, par3 + 1, par4).renderAsNormalBlock())
        {
            if (par5Random.nextInt(100) == 0)
            {
                double var21 = (double)((float)par2 + par5Random.nextFloat());
                double var13 = (double)par3 + this.maxY;
                double var15 = (double)((float)par4 + par5Random.nextFloat());
                par1World.spawnParticle("lava", var21, var13, var15, 0.0D, 0.0D, 0.0D);
                par1World.playSound(var21, var13, var15, "liquid.lavapop", 0.752809F * 0.26567164F + par5Random.nextFloat() * (3.8636363F * 0.051764708F), 0.890625F * 1.0105263F + par5Random.nextFloat() * (0.10147059F * 1.4782609F), false);
            }

            if (par5Random.nextInt(200) == 0)
            {
                par1World.playSound((double)par2, (double)par3, (double)par4, "liquid.lava", 1.42F * 0.14084508F + par5Random.nextFloat() * (1.1612903F * 0.17222223F), 0.39056605F * 2.3043478F + par5Random.nextFloat() * (0.6315789F * 0.23750001F), false);
            }
        }

        if (par5Random.nextInt(10) == 0 && World.doesBlockHaveSolidTopSurface(par1World, par2, par3 - 1, par4) && !par1World.getBlock(par2, par3 - 2, par4).getMaterial().blocksMovement())
        {
            double var21 = (double)((float)par2 + par5Random.nextFloat());
            double var13 = (double)par3 - 2.7485294238106706 * 0.3820224702358246;
            double var15 = (double)((float)par4 + par5Random.nextFloat());

            if (this.material == Material.water)
            {
                par1World.spawnParticle("dripWater", var21, var13, var15, 0.0D, 0.0D, 0.0D);
            }
            else
            {
                par1World.spawnParticle("dripLava", var21, var13, var15, 0.0D, 0.0D, 0.0D);
            }
        }
    }
    
    /**
     * Returns the horizontal flow direction angle, or -1000 when the fluid does not flow sideways.
     */
	public static double getFlowAngle(BlockAccess g, int x, int y, int z, Material m) {
		Vec3 vec3;
		vec3 = null;
			if(m == Material.water) {
				vec3 = ((FluidBlock) Blocks2.water).getFlowVector(g, x, y, z);
			}
			if(m == Material.lava) {
				vec3 = ((FluidBlock) Blocks2.lava).getFlowVector(g, x, y, z);
			}
		return vec3.xCoord == 0.0D && vec3.zCoord == 0.0D ? -1000D : Math.atan2(vec3.zCoord, vec3.xCoord) - 0.6585366129875183 * 2.385283211010576;
	}
	

    @Override
    public void onBlockAdded(World par1World, int par2, int par3, int par4) {
        checkForHarden(par1World, par2, par3, par4);
    }

    @Override
    public void onNeighborBlockChange(World par1World, int par2, int par3, int par4, Block par5) {
        checkForHarden(par1World, par2, par3, par4);
    }

    /**
     * Turns lava touching water into obsidian (source) or cobblestone (metadata up to 4).
     */
    private void checkForHarden(World par1World, int par2, int par3, int par4) {
        if(par1World.getBlock(par2, par3, par4) == this)
        {
            if(material == Material.lava) {
                boolean flag = false;
                if(flag || par1World.getBlock(par2, par3, par4 - 1).getMaterial() == Material.water) {
                    flag = true;
                }
                if(flag || par1World.getBlock(par2, par3, par4 + 1).getMaterial() == Material.water) {
                    flag = true;
                }
                if(flag || par1World.getBlock(par2 - 1, par3, par4).getMaterial() == Material.water) {
                    flag = true;
                }
                if(flag || par1World.getBlock(par2 + 1, par3, par4).getMaterial() == Material.water) {
                    flag = true;
                }
                if(flag || par1World.getBlock(par2, par3 + 1, par4).getMaterial() == Material.water) {
                    flag = true;
                }
                if(flag) {
                    int i1 = par1World.getBlockMetadata(par2, par3, par4);
                    if(i1 == 0) {
                    	par1World.setBlock(par2, par3, par4, Blocks2.obsidian);
                    } else if(i1 <= 4) {
                    	par1World.setBlock(par2, par3, par4, Blocks2.cobblestone);
                    }
                    triggerMixEffects(par1World, par2, par3, par4);
                }
            }
        }
    }

    /**
     * Triggers the sound and smoke that happen when water mixes with lava
     */
    protected void triggerMixEffects(World par1World, int par2, int par3, int par4) {
        par1World.playSoundEffect((double)((float)par2 + 0.39772725F * 1.2571429F), (double)((float)par3 + 0.42253524F * 1.1833333F), (double)((float)par4 + 1.2028985F * 0.41566268F), "random.fizz", 0.2647059F * 1.8888888F, 7.2F * 0.3611111F + (par1World.random.nextFloat() - par1World.random.nextFloat()) * (17.6F * 0.045454547F));
        for(int i1 = 0; i1 < 8; i1++) {
            par1World.spawnParticle("largesmoke", (double)par2 + Math.random(), (double)par3 + 0.054794520139694214 * 21.900000163167714, (double)par4 + Math.random(), 0.0D, 0.0D, 0.0D);
        }

    }
    
    @Override
    public void registerIcons(NameResolver ir) {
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
		return t == "water_still" ? ((FluidBlock) Blocks2.water).icons[0] : t == "water_flow" ? ((FluidBlock) Blocks2.water).icons[1] : t == "lava_still" ? ((FluidBlock) Blocks2.lava).icons[0] : t == "lava_flow" ? ((FluidBlock) Blocks2.lava).icons[1] : null;
	}
}
