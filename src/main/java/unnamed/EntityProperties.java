/*
 * Mutable settings holder: each property has a plain getter and setter pair with no checks, so any
 * value, including null, is stored as given.
 */
package unnamed;

public class EntityProperties
{
    /**
     * Stays null until setName is called.
     */
    private String name;
    /**
     * Width, height and size start at 1, type at FILE and active at false until a setter changes
     * them.
     */
    private float width = 1f;
    private float height = 1f;
    private int size = 1;
    private ResourceType type = ResourceType.FILE;
    private boolean active = false;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public float getWidth()
    {
        return width;
    }

    public void setWidth(float width)
    {
        this.width = width;
    }

    public float getHeight()
    {
        return height;
    }

    public void setHeight(float height)
    {
        this.height = height;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public ResourceType getType()
    {
        return type;
    }

    public void setType(ResourceType type)
    {
        this.type = type;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }
}
