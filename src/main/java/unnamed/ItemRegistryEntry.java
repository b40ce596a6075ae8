/*
 * Registry entry built from an index and label, using the stick item as its icon.
 */
package unnamed;

final class ItemRegistryEntry extends ItemRegistry
{
    ItemRegistryEntry(int index, String label)
    {
        super(index, label);
    }

    @Override
    public Item createIcon()
    {
        return Items.stick;
    }
}
