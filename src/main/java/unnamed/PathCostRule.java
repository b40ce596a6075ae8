/*
 * Defines harvest and mining-speed rules for tools of one material, giving the superclass a fixed
 * block set and 2.0F, then overriding its harvest and speed checks.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;

public class PathCostRule extends WeightedPathRule {
    /**
     * Built once, shared by every instance and handed to the superclass constructor.
     */
    private static final Set blockSet = Sets.newHashSet( new Block[]{
            Blocks2.cobblestone, Blocks2.doubleStoneSlab, Blocks2.stoneSlab, Blocks2.stone, Blocks2.sandstone, Blocks2.mossyCobblestone, Blocks2.ironOre, Blocks2.ironBlock,
            Blocks2.coalOre, Blocks2.goldBlock, Blocks2.goldOre, Blocks2.diamondOre, Blocks2.diamondBlock, Blocks2.ice, Blocks2.netherrack,
            Blocks2.lapisOre, Blocks2.lapisBlock, Blocks2.redstoneOre, Blocks2.litRedstoneOre, Blocks2.rail, Blocks2.detectorRail, Blocks2.goldenRail,
            Blocks2.activatorRail});

    protected PathCostRule(ToolMaterial toolMaterial) {
        super(2.0F, toolMaterial, blockSet);
    }

    @Override
    public boolean canHarvestBlock(Block block) {
        // Named blocks are checked before material: obsidian needs harvest level exactly 3;
        // diamond, emerald, gold and redstone ores or blocks need at least 2; iron and lapis need
        // at least 1; anything else passes only for rock, iron or anvil material. So a level 1
        // tool breaks iron ore but not gold ore.
        return block == Blocks2.obsidian ? this.toolMaterial.getHarvestLevel() == 3 :
                block != Blocks2.diamondBlock && block != Blocks2.diamondOre ? block != Blocks2.emeraldOre && block != Blocks2.emeraldBlock ?
                        block != Blocks2.goldBlock && block != Blocks2.goldOre ? block != Blocks2.ironBlock && block != Blocks2.ironOre ?
                                block != Blocks2.lapisBlock && block != Blocks2.lapisOre ? block != Blocks2.redstoneOre && block != Blocks2.litRedstoneOre ?
                                        block.getMaterial() == Material.rock ? true : block.getMaterial() == Material.iron ? true :
                                                block.getMaterial() == Material.anvil : this.toolMaterial.getHarvestLevel() >= 2 :
                                        this.toolMaterial.getHarvestLevel() >= 1 : this.toolMaterial.getHarvestLevel() >= 1 :
                                this.toolMaterial.getHarvestLevel() >= 2 :
                        this.toolMaterial.getHarvestLevel() >= 2 : this.toolMaterial.getHarvestLevel() >= 2;
    }

    @Override
    public float getStrVsBlock(ItemStack2 itemStack, Block block) {
        // Rock, iron and anvil materials get efficiencyOnProperMaterial even when the block is
        // outside blockSet; all other materials fall back to the superclass.
        return block.getMaterial() != Material.iron && block.getMaterial() != Material.anvil &&
                block.getMaterial() != Material.rock ? super.getStrVsBlock(itemStack, block) : this.efficiencyOnProperMaterial;
    }
}
