package unnamed;

/**
 * Reads the two parts of a LAN announcement "[MOTD]name[/MOTD][AD]port[/AD]".
 */
public class AddressParser
{
    /** The announced name, or "missing no" when the announcement has none. */
    public static String parseName(String announcement)
    {
        String value = between(announcement, "[MOTD]", "[/MOTD]");
        return value == null ? "missing no" : value;
    }

    /** The announced port, or null when the announcement has none. */
    public static String parseValue(String announcement)
    {
        String value = between(announcement, "[AD]", "[/AD]");

        if (value == null)
        {
            return null;
        }

        try
        {
            // Only checks that the text parses as an int, so "-1" also passes; the text itself is
            // returned, not the number.
            Integer.parseInt(value);
            return value;
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    private static String between(String text, String open, String close)
    {
        // Only the first opening tag counts.
        int start = text.indexOf(open);

        if (start < 0)
        {
            return null;
        }

        start += open.length();
        int end = text.indexOf(close, start);
        // end is below start only when indexOf found no closing tag, e.g. "[MOTD]x" gives null.
        return end < start ? null : text.substring(start, end);
    }
}
