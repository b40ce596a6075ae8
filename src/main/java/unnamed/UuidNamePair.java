package unnamed;

import java.util.UUID;

/**
 * Pairs a UUID with a name string, set once in the constructor and exposed through two getters.
 */
public class UuidNamePair
{
    private UUID uuid;
    private String name;


    public UuidNamePair( UUID uuid, String name )
    {
        this.uuid = uuid;
        this.name = name;
    }


    public UUID getUuid()
    {
        return this.uuid;
    }


    public String getName()
    {
        return this.name;
    }
}
