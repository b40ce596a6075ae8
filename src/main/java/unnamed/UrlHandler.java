/*
 * A URL stream handler that opens every URL as a ResourceUrlConnection, passing itself along so
 * the connection can read the stored location.
 */
package unnamed;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

final class UrlHandler extends URLStreamHandler
{
   final ResourceLocation location;

   UrlHandler(final ResourceLocation provider)
   {
      location = provider;
   }

   @Override
   protected URLConnection openConnection(final URL url)
   {
      return new ResourceUrlConnection(this, url);
   }
}
