/*
 * A string set backed by a HashSet that can be written to and read from a JSON array of strings.
 * Every Set operation goes to the backing set through delegate().
 */
package unnamed;

import com.google.common.collect.ForwardingSet;
import com.google.common.collect.Sets;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Set;

public class JsonStringSet extends ForwardingSet implements JsonConvertible
{
    private final Set backing = Sets.newHashSet();

    @Override
    public void fromJson(JsonElement element)
    {
        // Input that is not an array is ignored. Entries are added to the current contents instead
        // of replacing them, and duplicates collapse into one entry.
        if(element.isJsonArray())
            for(JsonElement child : element.getAsJsonArray())
                add(child.getAsString());
    }

    @Override
    public JsonElement toJson()
    {
        JsonArray ret = new JsonArray();

        for(String s : (Iterable<String>) this)
            ret.add(new JsonPrimitive(s));

        return ret;
    }

    @Override
    protected Set delegate()
    {
        return backing;
    }
}
