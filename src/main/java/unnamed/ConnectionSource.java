package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The connection an HttpResponseReceiver reads for: it hands out the requests in the order they
 * were sent and takes back their responses or errors.
 */
public interface ConnectionSource
{
    /**
     * Declared to throw InterruptedException, so a reader waiting here can be stopped by
     * interrupting its thread.
     */
    HttpRequest nextRequest() throws InterruptedException;

    InputStream getInputStream() throws IOException;

    void respond(HttpRequest request, HttpResponse response);

    void onError(HttpRequest request, Exception exception);
}
