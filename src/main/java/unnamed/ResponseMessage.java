package unnamed;

/**
 * The answer to the RequestMessage of the same id.
 */
public class ResponseMessage {
    private final int id;
    private final String body;

    /**
     * The id pairs this answer with its RequestMessage; the body is kept as given.
     */
    public ResponseMessage(int id, String body) {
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
