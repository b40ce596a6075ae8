package unnamed;

import java.util.Map;

/**
 * One HTTP response as HttpResponseReceiver reads it: status code, status line, headers and body
 * (null when there is none).
 */
public class HttpResponse
{
    private final int status;
    private final String statusLine;
    private final Map<String, String> headers;
    /**
     * The body bytes, or null when the response carried none.
     */
    private final byte[] body;

    /**
     * The map and array are stored as given, not copied.
     */
    public HttpResponse(int status, String statusLine, Map<String, String> headers, byte[] body)
    {
        this.status = status;
        this.statusLine = statusLine;
        this.headers = headers;
        this.body = body;
    }
}
