/*
 * Model subclass whose constructor only clears the isChild flag.
 */
package unnamed;

public class ImmovableEntity extends ModelBase2
{
    public ImmovableEntity()
    {
        isChild = false;
    }
}
