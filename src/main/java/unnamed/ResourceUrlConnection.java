/*
 * Serves a URL's content from the game's resource manager. connect does nothing, and each
 * getInputStream call looks up the handler's location and opens that resource's stream.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ResourceUrlConnection extends URLConnection {
   final UrlHandler handler;

   ResourceUrlConnection(UrlHandler urlHandler, URL url) {
      super(url);
      this.handler = urlHandler;
   }

   @Override
   public void connect() {
   }

   @Override
   public InputStream getInputStream() throws java.io.IOException {
      return GameContext.getInstance().getResourceManager().getResource(this.handler.location).getInputStream();
   }
}
