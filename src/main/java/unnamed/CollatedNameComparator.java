/*
 * Orders two strings by normalizing each through ITickHandler.normalize and comparing the results
 * with the given Collator; compare casts both arguments to String, so other element types throw
 * ClassCastException.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

class CollatedNameComparator implements Comparator
{
    final Collator collator;
    final ITickHandler owner;

    CollatedNameComparator(ITickHandler cache, Collator collator)
    {
        this.owner = cache;
        this.collator = collator;
    }

    public int compareNames(String s, String s1)
    {
        String s2 = ITickHandler.normalize(s);
        String s3 = ITickHandler.normalize(s1);
        return collator.compare(s2, s3);
    }

    @Override
    public int compare(Object o, Object o1)
    {
        return this.compareNames((String)o, (String)o1);
    }
}
