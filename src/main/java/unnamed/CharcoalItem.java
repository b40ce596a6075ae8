/*
 * Defines one item with two variants chosen by damage value: 1 is named and drawn as charcoal, any
 * other value as coal. getSubItems lists both variants, and registerIcons must run before variant
 * 1 has an icon; until then mineral is null.
 */
package unnamed;

import java.util.List;

public class CharcoalItem extends Item {

    public CharcoalItem() {
        setHasSubtypes(true);
        setMaxDamage(0);
        setCreativeTab(ItemRegistry.materials);
    }

    @Override
    public String getUnlocalizedName(ItemStack2 is) {
        return (is.getItemDamage() == 1) ? "item.charcoal" : "item.coal";
    }

    @Override
    public void getSubItems(Item par5, ItemRegistry itc, List l) {
        l.add(new ItemStack2(par5, 1, 0));
        l.add(new ItemStack2(par5, 1, 1));
    }

    private IIcon mineral;

    @Override
    public IIcon getIconFromDamage(int md) {
        return (md == 1) ? mineral : super.getIconFromDamage(md);
    }

    @Override
    public void registerIcons(NameResolver ir) {
        super.registerIcons(ir);
        mineral = ir.resolve("charcoal");
    }
}
