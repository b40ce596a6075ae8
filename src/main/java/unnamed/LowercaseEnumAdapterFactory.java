/*
 * For any type that is not an enum it returns null, so Gson moves on to other factories. For an
 * enum it maps each constant's lowercase name to the constant and passes that map to a
 * LowercaseEnumTypeAdapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;

/*
   Creates type adapters for enum types that map constants by their lowercase names.
 */
public class LowercaseEnumAdapterFactory implements TypeAdapterFactory {
    @Override
    public TypeAdapter create(Gson gson, TypeToken typeToken) {
        Class rawType = typeToken.getRawType();

        if (!rawType.isEnum()) {
            return null;
        } else {
            HashMap map = new HashMap();
            Enum[] constants;
            int count = (constants = (Enum[])rawType.getEnumConstants()).length;

            for(int i = 0; i < count; ++i) {
                Enum e = constants[i];
                // If two constants have the same lowercase name, the one declared later replaces
                // the earlier one in the map.
                map.put(this.toKey(e), e);
            }

            return new LowercaseEnumTypeAdapter(this, map);

        }
    }

    final String toKey(Object name) {
        return name instanceof Enum ? ((Enum)name).name().toLowerCase(Locale.US) : name.toString().toLowerCase(Locale.US);
    }
}
