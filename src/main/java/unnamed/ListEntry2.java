/*
 * Stores a labeled position with a colour, group, description, tag set and several flags, and
 * sorts such entries by their squared distance from the current player. Getters and setters
 * rescale X and Z to match the player's current dimension. Usability and nearness are computed
 * from live game and client state each time they are called, not cached.
 */
package unnamed;

import java.io.Serializable;
import java.util.TreeSet;

public class ListEntry2 implements Serializable, Comparable
{
	private static final long serialVersionUID = 8136790917447997951L;
    public String label;
    public int posX;
    public int posY;
    public int posZ;
    public boolean enabled;
    public float red;
    public float green;
    public float blue;
    public String group;
    public String description;
    public TreeSet tags;
    public boolean hidden;
    public String version;
    public boolean active;
    public boolean selectable;
    public boolean highlighted;
    public boolean locked;
    public boolean hindLegRight;

    /**
     * Also clears selectable when the tag set does not contain the player's current dimension, so
     * isUsable then returns false.
     */
    public ListEntry2(String s, int i, int j, int k, boolean flag, float f, float f1, float f2, 
            String s1, String s2, TreeSet treeset, boolean flag1)
    {
        this(s, i, j, k, flag, f, f1, f2, s1, s2, treeset);
        hidden = flag1;
        if(!treeset.contains(GameContext.getInstance().player.dimension))
        {
            selectable = false;
        }
    }

    public ListEntry2(String s, int i, int j, int k, boolean flag, float f, float f1, float f2,
            String s1, String s2, TreeSet treeset, boolean flag1, boolean flag2)
    {
        this(s, i, j, k, flag, f, f1, f2, s1, s2, treeset);
        hidden = flag1;
        highlighted = flag2;
        if(!treeset.contains(GameContext.getInstance().player.dimension))
        {
            selectable = false;
        }
    }

    public ListEntry2(String s, int i, int j, int k, boolean flag, float f, float f1, float f2,
            String s1, String s2, TreeSet treeset)
    {
        // These defaults matter only for version, active and selectable, which no parameter
        // overwrites, so every entry starts active with an empty version.
        group = "";
        description = "";
        tags = new TreeSet();
        hidden = false;
        version = "";
        active = true;
        selectable = true;
        red = 0.0F;
        green = 1.0F;
        blue = 0.0F;
        label = s;
        posX = i;
        // The second integer argument goes to posZ and the third to posY, so arguments arrive in
        // X, Z, Y order.
        posZ = j;
        posY = k;
        enabled = flag;
        red = f;
        green = f1;
        blue = f2;
        group = s1;
        description = s2;
        tags = treeset;
    }

    public int getColor()
    {
        // Each channel is scaled to 0..255 and truncated, then packed with full alpha; for
        // example, red 1, green 0.5 and blue 0 give 0xffff7f00.
        return 0xff000000 + ((int)(red * 255f) << 16) + ((int)(green * 255f) << 8) + (int)(blue * 255f);
    }

    public boolean isUsable()
    {
        // All four conditions must hold, and an empty version matches any server address.
        return enabled && (version.equals("") || version.equals(GameClient.getInstance().serverAddress)) && active && selectable;
    }

    // In dimension -1 without a version, stored horizontal coordinates are scaled by 8
    public int getX()
    {
        // Integer division truncates toward zero, so posX 13 gives 1, and writing 1 back through
        // setX stores 8.
        return GameContext.getInstance().player.dimension == -1 && version.equals("") ? posX / 8 : posX;
    }

    public int getZ()
    {
        return GameContext.getInstance().player.dimension == -1 && version.equals("") ? posZ / 8 : posZ;
    }

    public int getY()
    {
        return posY;
    }

    public void setX(int i)
    {
        posX = GameContext.getInstance().player.dimension == -1 && version.equals("") ? i * 8 : i;
    }

    public void setZ(int i)
    {
        posZ = GameContext.getInstance().player.dimension == -1 && version.equals("") ? i * 8 : i;
    }

    public void setY(int i)
    {
        posY = i;
    }

    @Override
    public int compareTo(Object obj)
    {
        // The ordering depends on where the player is at call time, so it changes as the player
        // moves.
        return Double.compare(distanceSquared(GameContext.getInstance().player), ((ListEntry2)obj).distanceSquared(GameContext.getInstance().player));
    }

    public double distanceSquared(Entity2 entityplayer)
    {
        // Uses getX and getZ, so in dimension -1 the distance is taken on the scaled coordinates.
        double dX = getX() - entityplayer.posX;
        double dY = getY() - entityplayer.posY;
        double dZ = getZ() - entityplayer.posZ;
        return dX * dX + dY * dY + dZ * dZ;
    }
}
