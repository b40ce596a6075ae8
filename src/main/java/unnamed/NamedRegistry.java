/*
 * Keeps attribute instances in two maps: one keyed by the attribute object, and a
 * CaseInsensitiveMap keyed by name. Callers look entries up through either map. The two multimap
 * methods take name-to-modifier pairs, find each named instance and detach or re-attach the
 * modifier. Subclasses supply createEntry; the update hook does nothing here.
 */
package unnamed;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class NamedRegistry
{
    protected final Map entriesByClass = new HashMap();
    protected final Map entriesByName = new CaseInsensitiveMap();

    public AttributeInstance getByKey(AttributeRangedValue key)
    {
        return (AttributeInstance) this.entriesByClass.get(key);
    }

    public AttributeInstance getByName(String name)
    {
        return (AttributeInstance) entriesByName.get(name);
    }

    public abstract AttributeInstance createEntry(AttributeRangedValue key);

    /**
     * Returns only the name map's values, so an entry held only in the class map is left out.
     */
    public Collection getAll(){
        return entriesByName.values();

    }

    public void onRegistryUpdate(AttributeInstance instance)
    {

    }

    /**
     * Detaches each pair's modifier from the instance found by its name; a name with no instance
     * is skipped.
     */
    public void applyAttributes(Multimap multimap)
    {
        Iterator iterator = multimap.entries().iterator();

        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Keys must be Strings and values AttributeModifiers, or the casts throw
            // ClassCastException.
            AttributeInstance iattributeinstance = this.getByName((String)entry.getKey());

            if (iattributeinstance != null)
            {
                iattributeinstance.removeModifier((AttributeModifier)entry.getValue());
            }

        }
    }

    public void applyModifiers(Multimap multimap)
    {
        Iterator iterator = multimap.entries().iterator();

        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            AttributeInstance iattributeinstance = this.getByName((String)entry.getKey());

            if (iattributeinstance != null)
            {
                // Removing first clears any earlier copy of this modifier before the same one is
                // applied again.
                iattributeinstance.removeModifier((AttributeModifier)entry.getValue());
                iattributeinstance.applyModifier((AttributeModifier)entry.getValue());
            }
        }
    }

}
