/*
 * Immutable user record whose identity is the numeric id alone. equals and hashCode use only the
 * id, so two instances with different names but the same id are equal. Avatar URLs are built on
 * demand from the id, the avatar hash and the discriminator.
 */
package unnamed;

/**
 * Represents a Discord User
 *
 */
public class User {

    private final String username;
    private final String discriminator;
    private final long id;
    private final String avatarHash;


    /**
     * Constructs a new User instance.
     *
     *
     * @param username User's username (without discriminator)
     * @param discriminator This User's discriminator
     * @param id This User's id
     * @param avatarHash Hash located in the avatar URL.
     */
    public User(String username, String discriminator, long id, String avatarHash) {
        this.username = username;
        this.discriminator = discriminator;
        this.id = id;
        this.avatarHash = avatarHash;
    }

    public String getUsername() {
        return username;
    }


    public String getDiscriminator() {
        return discriminator;
    }


    public long getId() {
        return id;
    }

    public String getIdAsString() {
        return Long.toString(id);
    }


    public String getAvatar() {
        return avatarHash;
    }

    public String getDefaultAvatarName() {
        // A non-numeric discriminator throws NumberFormatException. Otherwise the number modulo
        // the count of DefaultAvatar constants picks one; with five constants, "0007" would pick
        // index 2.
        return DefaultAvatar.values()[Integer.parseInt(getDiscriminator()) % DefaultAvatar.values().length].toString();
    }


    public String getAvatarUrl() {
        // A null hash yields null. A hash starting with a_ gets a .gif extension, and any other
        // hash gets .png.
        return getAvatar() == null ? null  : "https://cdn.discordapp.com/avatars/" + getIdAsString() + "/"
                + getAvatar() + (getAvatar().startsWith("a_") ? ".gif" : ".png");
    }

    public String getDefaultAvatarUrl() {
        return "https://discordapp.com/assets/" + getDefaultAvatarName() + ".png";
    }


    public String getEffectiveAvatarUrl() {
        // Falls back to the default avatar URL when no hash is set.
        return getAvatarUrl() == null ? getDefaultAvatarUrl() : getAvatarUrl();
    }


    public boolean isBot() {
        return false;
    }


    public String getAsMention() {
        return "<@" + id + '>';
    }


    public boolean equals(Object obj) {
        if (!(obj instanceof User))
            return false;

        User oUser = (User) obj;
        // Two instances with the same id are equal even when their username, discriminator or
        // avatar hash differ.
        return this == oUser || this.id == oUser.id;
    }


    public int hashCode() {
        return Long.hashCode(id);
    }


    public String toString() {
        return "U:" + getUsername() + '(' + id + ')';
    }

}
