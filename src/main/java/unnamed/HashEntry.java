/*
 * A plain record that groups two ints, an index and a long value, all set by the constructor.
 */
package unnamed;

class HashEntry
{
    int pickup;
    int entityInit;
    int index;
    long value;

    public HashEntry(int pickup, int entityInit, int index, long value)
    {
        this.pickup = pickup;
        this.entityInit = entityInit;
        this.index = index;
        this.value = value;
    }
}
