package unnamed;

public class HttpRequest {
    private RequestFunction first = null;
    private RequestConsumer second = null;
    /**
     * Starts false and changes only through setDone.
     */
    private boolean done = false;

    public HttpRequest(RequestFunction function, RequestConsumer consumer) {
        this.first = function;
        this.second = consumer;
    }

    public RequestFunction getFirst() {
        return this.first;
    }

    public RequestConsumer getSecond() {
        return this.second;
    }

    public boolean isDone() {
        return this.done;
    }
    public void setDone(boolean done) {
        this.done = done;
    }
}
