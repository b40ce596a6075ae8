/*
 * Spawns a firework rocket entity where the player clicked on the server, and builds the item's
 * tooltip from the stack's Fireworks tag: the flight value first, then the lines for each
 * explosion.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemFireworkRocket extends Item
{
    @Override
    public boolean onItemUse(ItemStack2 par1ItemStack, PlayerMP par2EntityPlayer, World par3World, int par4, int par5, int par6, int par7, float par8, float par9, float par10)
    {
        if (!par3World.isRemote)
        {
            // Block coordinates plus the hit offsets within the block put the rocket at the exact
            // point clicked.
            par3World.spawnEntityInWorld(new EntityFireworkRocket(par3World, par4 + par8, par5 + par9, par6 + par10, par1ItemStack));

            // Creative players keep the item.
            if (!par2EntityPlayer.capabilities.isCreativeMode)
            {
                --par1ItemStack.stackSize;
            }

            return true;
        }
        else
        {
            // The client side returns false and spawns nothing.
            return false;
        }
    }

    /**
     * allows items to add custom lines of information to the mouseover description
     */
    @Override
    public void addInformation(ItemStack2 par1ItemStack, PlayerMP par2EntityPlayer, List par3List, boolean par4)
    {
        if (par1ItemStack.hasTagCompound())
        {
            NBTTagCompound fireworks = par1ItemStack.getTagCompound().getCompoundTag("Fireworks");

            if (fireworks != null)
            {
                if (fireworks.hasKey("Flight", 99))
                {
                    par3List.add(Translations.translate("item.fireworks.flight") + " " + fireworks.getInteger("Flight"));
                }

                NbtList explosions = fireworks.getTagList("Explosions", 10);

                if (explosions != null && explosions.size() > 0)
                {
                    for (int i = 0; i < explosions.size(); ++i)
                    {
                        NBTTagCompound explosion = explosions.getCompoundTagAt(i);
                        // Each explosion gets its own list, so its first line can be told apart
                        // from the rest.
                        ArrayList arraylist = new ArrayList();
                        FireworkTooltips.addInfo(explosion, arraylist);

                        // An explosion that yields no lines adds nothing.
                        if (arraylist.size() > 0)
                        {
                            // Starting at 1 keeps each explosion's first line flush and indents
                            // its detail lines by two spaces beneath it.
                            for (int j = 1; j < arraylist.size(); ++j)
                            {
                                arraylist.set(j, "  " + (String)arraylist.get(j));
                            }

                            par3List.addAll(arraylist);
                        }
                    }
                }
            }
        }
    }
}
