/*
 * Serializes a GameProfile to JSON as uuid and name, and rebuilds the profile from that JSON
 * before handing it to ProfileData.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class SerializableProfile extends ProfileData {
	public SerializableProfile(GameProfile profile) {
		super(profile);
	}

	public SerializableProfile(JsonObject object) {
		super(profileFromJson(object), object);
	}

	@Override
	protected void writeToJson(JsonObject object) {
		// With no profile, nothing is written, not even the parent's fields; a null id is written
		// as an empty string.
		if(this.getProfile() != null) {
			object.addProperty("uuid", ((GameProfile) this.getProfile()).getId() == null?"":((GameProfile) this.getProfile()).getId().toString());
			object.addProperty("name", ((GameProfile) this.getProfile()).getName());
			super.writeToJson(object);
		}

	}

	private static GameProfile profileFromJson(JsonObject object) {
		// Missing keys or an unparseable uuid yield a null profile instead of an error.
		if(object.has("uuid") && object.has("name")) {
			String uuid = object.get("uuid").getAsString();
			UUID id;
			try {
				id = UUID.fromString(uuid);
			} catch (Throwable e) {
				return null;
			}

			return new GameProfile(id, object.get("name").getAsString());
		} else {
			return null;
		}
	}
}
