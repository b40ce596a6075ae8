/*
 * Pairs a game profile with an integer level and maps both to and from JSON. The JSON constructor
 * rebuilds the profile from "uuid" and "name" before passing the object to the parent. writeJson
 * emits those keys, then the parent's fields, then "level".
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class LeveledProfile extends ProfileData {
   private final int level;

   public LeveledProfile(GameProfile profile, int level) {
      super(profile);
      this.level = level;
   }

   public LeveledProfile(JsonObject object) {
      super(profileFromJson(object), object);
      // A missing "level" key gives level 0.
      level = object.has("level") ? object.get("level").getAsInt() : 0;
   }

   public int getLevel() {
      return level;
   }

   @Override
   protected void writeJson(JsonObject object) {
      // With no profile, nothing at all is written, not even the level.
      if (getProfile() != null) {
         // A profile without an id is written with an empty uuid string, so the key is still
         // present.
         object.addProperty("uuid", ((GameProfile) getProfile()).getId() == null ? "" : ((GameProfile) getProfile()).getId().toString());
         object.addProperty("name", ((GameProfile) getProfile()).getName());
         super.writeJson(object);
         object.addProperty("level", level);
      }

   }

   private static GameProfile profileFromJson(JsonObject object) {
      // Both keys are needed. If either is absent, there is no profile.
      if (object.has("uuid") && object.has("name")) {
         String uuid = object.get("uuid").getAsString();
         UUID parsedId;

         try {
            // Any parse failure, such as a malformed uuid, yields a null profile instead of an
            // exception.
            parsedId = UUID.fromString(uuid);
         } catch (Throwable throwable) {
            return null;
         }

         return new GameProfile(parsedId, object.get("name").getAsString());
      } else {
         return null;
      }
   }
}
