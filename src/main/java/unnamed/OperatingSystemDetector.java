/*
 * Maps the lowercased os.name system property to an OperatingSystem value by substring matching.
 */
package unnamed;

public class OperatingSystemDetector {

   public static OperatingSystem detectOs() {
      String osName = System.getProperty("os.name").toLowerCase();
      // Names are checked in this order and the first match wins; unmatched names give UNKNOWN.
      return osName.contains("win")?OperatingSystem.WINDOWS:(osName.contains("mac")?OperatingSystem.OSX:(osName.contains("solaris")?OperatingSystem.SOLARIS:(osName.contains("sunos")?OperatingSystem.SOLARIS:(osName.contains("linux")?OperatingSystem.LINUX:(osName.contains("unix")?OperatingSystem.LINUX:OperatingSystem.UNKNOWN)))));
   }
}
