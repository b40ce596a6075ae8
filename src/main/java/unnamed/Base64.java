package unnamed;

/**
 * Base64 block coding for Base64InputStream: three bytes to four characters and back, in the
 * standard alphabet, the URL-safe one (option 16) or the ordered one (option 32).
 */
public final class Base64 {
    public static final int ENCODE = 1;
    public static final int DO_BREAK_LINES = 8;
    public static final int URL_SAFE = 16;
    public static final int ORDERED = 32;

    private static final byte EQUALS_SIGN = (byte) '=';
    /** Decodabet value of white space: skipped when reading. */
    static final byte WHITE_SPACE_ENC = -5;
    /** Decodabet value of the padding character. */
    static final byte EQUALS_SIGN_ENC = -1;

    /**
     * Each alphabet has 64 characters, and a character's index is its 6-bit value.
     */
    private static final byte[] STANDARD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    private static final byte[] URL_SAFE_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    private static final byte[] ORDERED_ALPHABET = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

    private static final byte[] STANDARD_DECODABET = decodabetOf(STANDARD_ALPHABET);
    private static final byte[] URL_SAFE_DECODABET = decodabetOf(URL_SAFE_ALPHABET);
    private static final byte[] ORDERED_DECODABET = decodabetOf(ORDERED_ALPHABET);

    private Base64() {
    }

    /** Maps each of the 128 ASCII codes to its 6-bit value; -5 for white space, -1 for '=', -9 otherwise. */
    private static byte[] decodabetOf(byte[] alphabet) {
        byte[] table = new byte[128];
        // Everything starts as -9 (invalid). The alphabet then overwrites its 64 codes, and the
        // special codes come last.
        java.util.Arrays.fill(table, (byte) -9);
        for (int i = 0; i < alphabet.length; ++i) {
            table[alphabet[i]] = (byte) i;
        }
        table[' '] = WHITE_SPACE_ENC;
        table['\t'] = WHITE_SPACE_ENC;
        table['\n'] = WHITE_SPACE_ENC;
        table['\r'] = WHITE_SPACE_ENC;
        table[EQUALS_SIGN] = EQUALS_SIGN_ENC;
        return table;
    }

    private static byte[] getAlphabet(int options) {
        return (options & URL_SAFE) == URL_SAFE ? URL_SAFE_ALPHABET : (options & ORDERED) == ORDERED ? ORDERED_ALPHABET : STANDARD_ALPHABET;
    }

    public static byte[] getDecodabet(int options) {
        // When both 16 and 32 are set, URL_SAFE wins; getAlphabet makes the same choice.
        return (options & URL_SAFE) == URL_SAFE ? URL_SAFE_DECODABET : (options & ORDERED) == ORDERED ? ORDERED_DECODABET : STANDARD_DECODABET;
    }

    /**
     * Encodes numSigBytes (1 to 3) bytes of source at srcOffset into four characters at destOffset;
     * missing bytes become '=' padding. Returns destination.
     */
    public static byte[] encode3to4(byte[] source, int srcOffset, int numSigBytes, byte[] destination, int destOffset, int options) {
        byte[] alphabet = getAlphabet(options);
        // The << 24 >>> 8 shifts keep only the byte's 8 bits, with no sign extension, so byte -1
        // gives 0xFF0000. Example: 0x4D 0x61 0x6E gives 0x4D616E.
        int inBuff = (numSigBytes > 0 ? (source[srcOffset] << 24) >>> 8 : 0)
                | (numSigBytes > 1 ? (source[srcOffset + 1] << 24) >>> 16 : 0)
                | (numSigBytes > 2 ? (source[srcOffset + 2] << 24) >>> 24 : 0);
        // Example continued: 0x4D616E splits into 19, 22, 5 and 46, which give "TWFu" in the
        // standard alphabet.
        destination[destOffset] = alphabet[inBuff >>> 18];
        destination[destOffset + 1] = alphabet[(inBuff >>> 12) & 0x3f];
        // One byte gives two characters and "==", two bytes give three characters and "=", and
        // three bytes give four.
        destination[destOffset + 2] = numSigBytes > 1 ? alphabet[(inBuff >>> 6) & 0x3f] : EQUALS_SIGN;
        destination[destOffset + 3] = numSigBytes > 2 ? alphabet[inBuff & 0x3f] : EQUALS_SIGN;
        return destination;
    }

    /**
     * Decodes the four characters of source at srcOffset into destination at destOffset and returns
     * how many bytes that gave (1 to 3, fewer when the block ends in padding).
     */
    public static int decode4to3(byte[] source, int srcOffset, byte[] destination, int destOffset, int options) {
        if (source == null || destination == null) {
            throw new NullPointerException("Source and destination arrays may not be null");
        }
        // All four characters, srcOffset through srcOffset + 3, must lie within source.
        if (srcOffset < 0 || srcOffset + 3 >= source.length) {
            throw new IllegalArgumentException("Source array with length " + source.length + " cannot have offset of " + srcOffset + " and still process four bytes.");
        }
        // Three bytes of room are required even when padding means fewer are written.
        if (destOffset < 0 || destOffset + 2 >= destination.length) {
            throw new IllegalArgumentException("Destination array with length " + destination.length + " cannot have offset of " + destOffset + " and still store three bytes.");
        }
        byte[] decodabet = getDecodabet(options);
        // '=' in the third place means the block held one byte. Example: "TQ==" gives 19 << 18 |
        // 16 << 12, whose top byte is 0x4D.
        if (source[srcOffset + 2] == EQUALS_SIGN) {
            int outBuff = ((decodabet[source[srcOffset]] & 0xFF) << 18) | ((decodabet[source[srcOffset + 1]] & 0xFF) << 12);
            destination[destOffset] = (byte) (outBuff >>> 16);
            return 1;
        } else if (source[srcOffset + 3] == EQUALS_SIGN) {
            int outBuff = ((decodabet[source[srcOffset]] & 0xFF) << 18) | ((decodabet[source[srcOffset + 1]] & 0xFF) << 12) | ((decodabet[source[srcOffset + 2]] & 0xFF) << 6);
            destination[destOffset] = (byte) (outBuff >>> 16);
            destination[destOffset + 1] = (byte) (outBuff >>> 8);
            return 2;
        } else {
            int outBuff = ((decodabet[source[srcOffset]] & 0xFF) << 18) | ((decodabet[source[srcOffset + 1]] & 0xFF) << 12) | ((decodabet[source[srcOffset + 2]] & 0xFF) << 6) | (decodabet[source[srcOffset + 3]] & 0xFF);
            // The byte casts keep only the low 8 bits, so >> and >>> give the same bytes here.
            destination[destOffset] = (byte) (outBuff >> 16);
            destination[destOffset + 1] = (byte) (outBuff >> 8);
            destination[destOffset + 2] = (byte) outBuff;
            return 3;
        }
    }
}
