/*
 * Callable holding a World, whose call() hands back whatever string getName returns.
 */
package unnamed;

import java.util.concurrent.Callable;

class EmptyNameCallable implements Callable
{
    final World owner;

    EmptyNameCallable(World par1World)
    {
        this.owner = par1World;
    }

    public String getName()
    {
        return "";
    }

    public Object call()
    {
        return this.getName();
    }
}
