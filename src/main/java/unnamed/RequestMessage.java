package unnamed;

/**
 * A message asking for something, answered by a ResponseMessage of the same id.
 */
public class RequestMessage {
    private final int id;
    private final String body;

    /**
     * The id pairs this request with its ResponseMessage; the body is kept as given.
     */
    public RequestMessage(int id, String body) {
        this.id = id;
        this.body = body;
    }

    public int getId() {
        return this.id;
    }

    public String getBody() {
        return this.body;
    }
}
