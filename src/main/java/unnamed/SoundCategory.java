/*
 * Nine sound categories, each with a lowercase name and a numeric id. Some names differ from the
 * constant, such as MOBS with "hostile". The static block indexes every constant by name and by
 * id. A repeated name or id throws an Error, so the enum fails to initialize.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public enum SoundCategory
{
    MASTER("master", 0), MUSIC("music", 1), RECORDS("record", 2), WEATHER("weather", 3), BLOCKS("block", 4),
    MOBS("hostile", 5), ANIMALS("neutral", 6), PLAYERS("player", 7), AMBIENT("ambient", 8);
    
    /**
     * Raw maps: byName is keyed by name string and byId by autoboxed Integer id.
     */
    private static final Map byName = Maps.newHashMap();
    private static final Map byId = Maps.newHashMap();
    private final String name;
    private final int id;
    
    static
    {
        for(SoundCategory category : values())
        {
            if(byName.containsKey(category.getName()) || byId.containsKey(category.getId()))
            {
                throw new Error("Clash in Sound Category ID & Name pools! Cannot insert " + category);
            }else
            {
                byName.put(category.getName(), category);
                byId.put(category.getId(), category);
            }
        }
    }
    
    private SoundCategory(String name, int id)
    {
        this.name = name;
        this.id = id;
    }
    
    public String getName()
    {
        return name;
    }
    
    public int getId()
    {
        return id;
    }
    
    public static SoundCategory fromName(String name)
    {
        // An unknown name returns null, since the HashMap has no entry for it.
        return (SoundCategory) byName.get(name);
    }
}
