/*
 * Small string helpers for time display, colour-code removal and empty checks.
 */
package unnamed;

import java.util.regex.Pattern;

public class FormatUtil {
   /**
    * Matches the section sign followed by one of 0-9, A-F, K-O or R, in either case.
    */
   private static final Pattern colorCodePattern = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");

   public static String formatTime(int totalSeconds) {
      // The input is divided by 20 before it is split into minutes and seconds: 2500 gives 125,
      // which prints as "2:05".
      int addZero = totalSeconds / 20;
      int minutes = addZero / 60;
      addZero %= 60;
      return addZero < 10?minutes + ":0" + addZero:minutes + ":" + addZero;
   }

   public static String stripColorCodes(String s) {
      return colorCodePattern.matcher(s).replaceAll("");
   }

   public static boolean isNullOrEmpty(String input) {
      return input == null || "".equals(input);
   }
}
