/*
 * Contract for objects that load from and save to a Gson JsonObject.
 */
package unnamed;

import com.google.gson.JsonObject;

public interface JsonSerializable {
   void readJson(JsonObject json);

   void writeJson(JsonObject json);
}
