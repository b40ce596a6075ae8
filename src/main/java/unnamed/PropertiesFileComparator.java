/*
 * Orders resource locations by base file name, breaking ties with the full resource path.
 */
package unnamed;

import java.util.Comparator;

class PropertiesFileComparator implements Comparator {
   final PropertiesResourceLoader owner;

   PropertiesFileComparator(final PropertiesResourceLoader owner) {
      this.owner = owner;
   }

   // Orders by file name without folders and ".properties", then by the full path.
   public int compareByBaseName(final ResourceLocation first, final ResourceLocation second) {
      // The greedy pattern strips everything up to the last slash, and replaceFirst drops the
      // first ".properties" wherever it appears; for example "a/stone.properties" and
      // "b/stone.properties" both give "stone", so the full path decides.
      final int result = first.getResourcePath().replaceAll(".*/", "").replaceFirst("\\.properties", "").compareTo(second.getResourcePath().replaceAll(".*/", "").replaceFirst("\\.properties", ""));
      return result != 0 ? result : first.getResourcePath().compareTo(second.getResourcePath());
   }

   @Override
   public int compare(final Object first, final Object second) {
      return this.compareByBaseName((ResourceLocation)first, (ResourceLocation)second);
   }
}
