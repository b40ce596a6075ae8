package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Small string, number and thread helpers.
 */
public class ArrayUtil
{
    /** Splits at any of the delimiter characters, dropping empty parts. */
    public static String[] split(String text, String delimiters)
    {
        // Runs of delimiters count as one, so split("a,,b", ",") gives [a, b]. An empty text gives
        // an empty array.
        StringTokenizer tokenizer = new StringTokenizer(text, delimiters);
        List<String> parts = new ArrayList<String>();

        while (tokenizer.hasMoreTokens())
        {
            parts.add(tokenizer.nextToken());
        }

        return parts.toArray(new String[parts.size()]);
    }

    public static int parseIntOr(String text, int fallback)
    {
        return MathHelper.parseIntOr(text, fallback);
    }

    public static boolean equalsSafe(Object a, Object b)
    {
        // True for two nulls; otherwise a.equals decides.
        return a == b || a != null && a.equals(b);
    }

    /** Chunk sections to rebuild per frame (the video setting). */
    public static int getChunkUpdateLimit()
    {
        return Config.getUpdatesPerFrame();
    }

    /** Whether the number of rebuilds per frame grows while the viewer stands still. */
    public static boolean isDebugEnabled()
    {
        return Config.isDynamicUpdates();
    }

    /** Sleeps, giving up quietly when interrupted. */
    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag, so the caller can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
