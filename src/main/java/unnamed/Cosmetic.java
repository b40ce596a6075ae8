package unnamed;

/**
 * One cosmetic a player owns, as the add-on's server lists it: when it was granted, whose it is,
 * its name and type, its scale, whether it is worn, and the texture it uses.
 */
public class Cosmetic
{
    private final long time;
    private final String owner;
    private final String name;
    private final String type;
    private final float scale;
    private final boolean active;
    private final String resourceLocation;

    public Cosmetic(long time, String owner, String name, String type, float scale, boolean active, String resourceLocation)
    {
        this.time = time;
        this.owner = owner;
        this.name = name;
        this.type = type;
        this.scale = scale;
        this.active = active;
        this.resourceLocation = resourceLocation;
    }

    public long getTime()
    {
        return this.time;
    }

    public String getName()
    {
        return this.name;
    }

    public String getType()
    {
        return this.type;
    }

    public float getScale()
    {
        return this.scale;
    }

    public boolean isActive()
    {
        return this.active;
    }

    public String getResourceLocation()
    {
        return this.resourceLocation;
    }
}
