/*
 * Static, shared holders for the game client and its context.
 */
package unnamed;

public class ClientRefs
{
    public static GameClient cb;
    public static GameContext mc;
}
