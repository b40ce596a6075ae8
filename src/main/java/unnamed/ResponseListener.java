package unnamed;

/**
 * Told how a pipelined HTTP request ended: with its response or with the error that stopped it.
 */
public interface ResponseListener
{
    void onResponse(HttpRequest request, HttpResponse response);

    /**
     * Receives the request together with the exception that ended it.
     */
    void onError(HttpRequest request, Exception exception);
}
