/*
 * Callable whose call returns, through getName, the string from OpenGlHelper.StructureHelper();
 * the constructor stores a GameContext.
 */
package unnamed;

import java.util.concurrent.Callable;

class NameCallable2 implements Callable
{
    final GameContext pickup;

    NameCallable2(GameContext par1FpsTracker)
    {
        this.pickup = par1FpsTracker;
    }

    public String getName()
    {
        return OpenGlHelper.StructureHelper();
    }

    @Override
    public Object call()
    {
        return this.getName();
    }
}
