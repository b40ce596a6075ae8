package unnamed;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class NamedRegistry
{
    protected final Map entriesByClass = new HashMap();
    /**
     * Lookups by name ignore case.
     */
    protected final Map entriesByName = new CaseInsensitiveMap();

    public NodeEvaluator getByKey(EntryKey key)
    {
        return (NodeEvaluator) this.entriesByClass.get(key);
    }

    public NodeEvaluator getByName(String name)
    {
        return (NodeEvaluator) entriesByName.get(name);
    }

    public abstract NodeEvaluator createEntry(EntryKey key);

    public Collection getAll(){
        return entriesByName.values();

    }

    public void onRegistryUpdate(RegistryListener listener)
    {

    }

    public void applyAttributes(Multimap multimap)
    {
        Iterator iterator = multimap.entries().iterator();

        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Names with no registered entry are skipped silently.
            NodeEvaluator iattributeinstance = this.getByName((String)entry.getKey());

            if (iattributeinstance != null)
            {
                iattributeinstance.setValue((AttributeModifier)entry.getValue());
            }

        }
    }

    public void applyModifiers(Multimap multimap)
    {
        Iterator iterator = multimap.entries().iterator();

        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            NodeEvaluator iattributeinstance = this.getByName((String)entry.getKey());

            if (iattributeinstance != null)
            {
                // Unlike applyAttributes, the modifier is applied after the value is set.
                iattributeinstance.setValue((AttributeModifier)entry.getValue());
                iattributeinstance.applyModifier((AttributeModifier)entry.getValue());
            }
        }
    }

}
