/*
 * Holds a request configuration paired with the listener for its response, plus a done flag that
 * callers set and read; the class itself never changes the flag on its own.
 */
package unnamed;

public class HttpRequest {
    private HttpRequestConfig first = null;
    private ResponseListener second = null;
    private boolean done = false;

    public HttpRequest(HttpRequestConfig function, ResponseListener consumer) {
        this.first = function;
        this.second = consumer;
    }

    public HttpRequestConfig getFirst() {
        return this.first;
    }

    public ResponseListener getSecond() {
        return this.second;
    }

    public boolean isDone() {
        return this.done;
    }
    public void setDone(boolean done) {
        this.done = done;
    }
}
