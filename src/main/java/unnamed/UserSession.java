/*
 * Holds the signed-in user's name, display name, uuid and client and access tokens, and builds a
 * GameProfile from them. Each field has two identical getter and setter pairs, the *Value ones and
 * the get/set ones, and both pairs read and write the same field. The head location is asked of
 * the game client once in the constructor and is never recomputed, so later changes to the display
 * name or uuid do not affect it.
 */
package unnamed;

public class UserSession
{
	private String clientToken;
	private String username;
	private String accessToken;
	private String displayName;
	private String uuid;
	private final ResourceLocation headLocation;
	public UserSession(String username, String clientToken, String accessToken, String displayName, String uuid)
	{
		super();
		this.username = username;
		this.clientToken = clientToken;
		this.accessToken = accessToken;
		this.displayName = displayName;
		this.uuid = uuid;
		GameClient gameClient = ClientRefs.cb;
		headLocation = gameClient.getFaceIcon(displayName, uuid);
	}
	
	public String clientTokenValue()
	{
		return clientToken;
	}
	public String usernameValue()
	{
		return username;
	}
	public String accessTokenValue()
	{
		return accessToken;
	}
	public String displayNameValue()
	{
		return displayName;
	}
	public String uuidValue()
	{
		return uuid;
	}
	public void setClientTokenValue(String clientToken)
	{
		this.clientToken = clientToken;
	}
	public void setUsernameValue(String username)
	{
		this.username = username;
	}
	public void setAccessTokenValue(String accessToken)
	{
		this.accessToken = accessToken;
	}
	public void setDisplayNameValue(String displayName)
	{
		this.displayName = displayName;
	}
	public void setUuidValue(String uuid)
	{
		this.uuid = uuid;
	}
	public ResourceLocation headLocationValue()
	{
		return headLocation;
	}
	
	public String getClientToken()
	{
		return clientToken;
	}
	
	public String getUsername()
	{
		return username;
	}
	
	public String getAccessToken()
	{
		return accessToken;
	}
	
	public String getDisplayName()
	{
		return displayName;
	}
	
	public String getUUID()
	{
		return uuid;
	}
	
	public void setClientToken(String clientToken)
	{
		this.clientToken = clientToken;
	}
	
	public void setUsername(String username)
	{
		this.username = username;
	}
	
	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}
	
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	public void setUUID(String uuid)
	{
		this.uuid = uuid;
	}
	
	public ResourceLocation getHeadLocation()
	{
		return headLocation;
	}

	/** The user name and the id, under the names the friends screen uses. */
	public String getName()
	{
		return this.getUsername();
	}

	/** The signed-in player as a profile (id from the uuid text, with or without dashes; null id when it does not parse). */
	public com.mojang.authlib.GameProfile getProfile()
	{
		java.util.UUID id;
		try
		{
			// A null uuid becomes empty text, which fails the length check. Dashes are stripped,
			// so both the 36-character dashed form and plain 32 hex digits work.
			String text = uuid == null ? "" : uuid.replace("-", "");
			// The first 16 hex digits become the most significant long and the last 16 the least.
			// Parsing them as unsigned lets halves starting at 8 or above, such as ffff..., fit
			// without overflow.
			id = text.length() == 32 ? new java.util.UUID(Long.parseUnsignedLong(text.substring(0, 16), 16), Long.parseUnsignedLong(text.substring(16), 16)) : null;
		}
		catch (NumberFormatException e)
		{
			// Non-hex digits land here, leaving the profile with a null id but keeping the
			// username.
			id = null;
		}
		return new com.mojang.authlib.GameProfile(id, username);
	}

	public String getUniqueId()
	{
		return this.getUUID();
	}
}
