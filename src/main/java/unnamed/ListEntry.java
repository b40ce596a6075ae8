/*
 * Draws one row of a pack list and handles clicks on it: a 32x32 icon, a title cut to 157 pixels
 * and at most two description lines. Subclasses supply the text and the icon texture. When the row
 * is enabled, hover or the touchscreen setting adds control icons over the icon. A click on those
 * controls moves the entry between the shared available and selected lists of the owning screen,
 * or shifts it one place within its list. The drawing code reads the same list state that the
 * click code changes.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

public abstract class ListEntry
   implements DrawingContext
{
private static final ResourceLocation RESOURCE_PACKS_TEXTURE = new ResourceLocation("textures/gui/resource_packs.png");
protected final GameContext client;
protected final ResourcePackListScreen packList;

public ListEntry(ResourcePackListScreen packList)
{
   this.packList = packList;
   this.client = GameContext.getInstance();
}

@Override
public void drawTexturedQuad(int index, int x, int y, int width, int height, Tessellator entity, int mouseX, int mouseY, boolean hovered)
{
   bindTexture();
   GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
   GuiRect.drawTexturedRect(x, y, 0.0F, 0.0F, 32, 32, 32, 32);

   // The controls are drawn only for enabled entries, and only when the row is hovered or the
   // touchscreen setting is on.
   if ((this.client.gameSettings.touchscreen || hovered) && isEnabled())
   {
     this.client.getTextureManager().bindTexture(RESOURCE_PACKS_TEXTURE);
     GuiRect.fillRect(x, y, x + 32, y + 32, -1601138544);
     GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
     int relX = mouseX - x;
     int relY = mouseY - y;
     // An unselected entry has one control across the full icon width. Its hovered variant comes
     // from the v=32 row of the 256x256 sheet, and its normal variant from v=0.
     if (isUnselected())
     {
       if (relX < 32)
       {
         GuiRect.drawTexturedRect(x, y, 0.0F, 32, 32, 32, 256, 256);
       }
       else
       {
         GuiRect.drawTexturedRect(x, y, 0.0F, 0.0F, 32, 32, 256, 256);
       }
     }
     else
     {
       // A selected entry splits the icon. The left half removes it, the upper-right quarter moves
       // it up and the lower-right quarter moves it down. For example, relX 20 and relY 10 draws
       // the hovered move-up icon.
       if (isSelected())
       {
         if (relX < 16)
         {
           GuiRect.drawTexturedRect(x, y, 32, 32, 32, 32, 256, 256);
         }
         else
         {
           GuiRect.drawTexturedRect(x, y, 32, 0.0F, 32, 32, 256, 256);
         }
       }

       if (hasPrevious())
       {
         if ((relX < 32) && (relX > 16) && (relY < 16))
         {
           GuiRect.drawTexturedRect(x, y, 96, 32, 32, 32, 256, 256);
         }
         else
         {
           GuiRect.drawTexturedRect(x, y, 96, 0.0F, 32, 32, 256, 256);
         }
       }

       if (hasNext())
       {
         if ((relX < 32) && (relX > 16) && (relY > 16))
         {
           GuiRect.drawTexturedRect(x, y, 64, 32, 32, 32, 256, 256);
         }
         else
         {
           GuiRect.drawTexturedRect(x, y, 64, 0.0F, 32, 32, 256, 256);
         }
       }
     }
   }
   String title = getTitle();

   // The trimmed text leaves room for the width of "..." so the whole result stays within 157
   // pixels.
   if (this.client.fontRenderer.getStringWidth(title) > 157)
   {
     title = this.client.fontRenderer.trimStringToWidth(title, 157 -
       this.client.fontRenderer.getStringWidth("...")) + "...";
   }
   this.client.fontRenderer.drawString(title, (float)(x + 32 + 2), (float)(y + 1), 16777215);
   List list = this.client.fontRenderer.listFormattedStringToWidth(getDescription(), 157);

   // Only the first two wrapped description lines are drawn, 10 pixels apart.
   for (int i = 0; (i < 2) && (i < list.size()); i++)
   {
     this.client.fontRenderer.drawString((String)list.get(i), (float)(x + 32 + 2), (float)(y + 12 + 10 * i), 8421504);
   }
}

protected abstract String getDescription();

protected abstract String getTitle();

protected abstract void bindTexture();

protected boolean isEnabled()
{
   return true;
}

protected boolean isUnselected()
{
   return !this.packList.isPackSelected(this);
}

protected boolean isSelected()
{
   return this.packList.isPackSelected(this);
}

protected boolean hasPrevious()
{
   List list = this.packList.getListContaining(this);
   // indexOf returns -1 for an entry in neither list, and the i > 0 test then gives false.
   int i = list.indexOf(this);
   return (i > 0) && ((ListEntry)list.get(i - 1)).isEnabled();
}

protected boolean hasNext()
{
   List list = this.packList.getListContaining(this);
   int i = list.indexOf(this);
   // The i >= 0 test makes an entry that is not in the list report no next entry.
   return (i >= 0) && (i < list.size() - 1) && ((ListEntry)list.get(i + 1)).isEnabled();
}

@Override
public boolean isInside(int index, int mouseX, int mouseY, int mouseButton, int relX, int relY)
{
   // only clicks on the 32x32 icon area are handled
   if ((isEnabled()) && (relX <= 32))
   {
     // An unselected entry goes to the front of the selected list.
     if (isUnselected())
     {
       this.packList.getListContaining(this).remove(this);
       this.packList.getSelectedPacks().add(0, this);
       return true;
     }
     // A selected entry clicked on its left half goes to the front of the available list.
     if ((relX < 16) && (isSelected()))
     {
       this.packList.getListContaining(this).remove(this);
       this.packList.getAvailablePacks().add(0, this);
       return true;
     }

     // To move up, the entry is removed and put back one index lower, so an entry at index 3 ends
     // at index 2. A click at relX or relY exactly 16 matches none of the moves.
     if ((relX > 16) && (relY < 16) && (hasPrevious()))
     {
       List list1 = this.packList.getListContaining(this);
       int k1 = list1.indexOf(this);
       list1.remove(this);
       list1.add(k1 - 1, this);
       return true;
     }
     if ((relX > 16) && (relY > 16) && (hasNext()))
     {
       List list = this.packList.getListContaining(this);
       int k = list.indexOf(this);
       list.remove(this);
       list.add(k + 1, this);
       return true;
     }
   }

   return false;
}

@Override
public void drawRect(int index, int mouseX, int mouseY, int mouseButton, int relX, int relY)
{
}
}
