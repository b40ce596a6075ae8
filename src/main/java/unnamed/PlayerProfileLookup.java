/*
 * Resolves a name to a BridgeProfile by finding the world's player with that exact name and
 * looking up its UUID string among all profiles; it returns null when no such player exists.
 */
package unnamed;

public class PlayerProfileLookup
{
    public final String name;
    private final String lowerName;
    public int value;

    public PlayerProfileLookup(String name)
    {
        this.name = name;
        this.lowerName = name.toLowerCase();
    }

    public BridgeProfile kek()
    {
        PlayerMP entityPlayer = GameContext.getInstance().world.getPlayerEntityByName(this.name);

        if (entityPlayer == null)
        {
            return null;
        }
        return (BridgeProfile) BridgeProfile.getAllProfiles().get(entityPlayer.getUniqueID().toString());
    }
}
