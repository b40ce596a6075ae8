/*
 * Holds an integer range that includes both ends, with the bounds sorted when it is built.
 */
package unnamed;

public class IntRange
{
    private int min;
    private int max;

    /**
     * Argument order does not matter: IntRange(5, 2) stores min 2 and max 5.
     */
    public IntRange(int first, int second)
    {
        this.min = Math.min(first, second);
        this.max = Math.max(first, second);
    }

    /**
     * With min 2 and max 5, values 2 and 5 return true, while 1 and 6 return false.
     */
    public boolean contains(int value)
    {
        if (value < this.min)
        {
            return false;
        }
        else
        {
            return value <= this.max;
        }
    }

    public int getMin()
    {
        return this.min;
    }

    public int getMax()
    {
        return this.max;
    }

    @Override
    public String toString()
    {
        return "min: " + this.min + ", max: " + this.max;
    }
}
