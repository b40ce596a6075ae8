package unnamed;

/**
 * The chat app's default avatars, picked by a user's discriminator modulo their count.
 */
public enum DefaultAvatar {
    BLURPLE,
    GREY,
    GREEN,
    ORANGE,
    RED
}
