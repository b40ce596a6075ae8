/*
 * Callback that receives a failure's message, related bytes and cause.
 */
package unnamed;

public interface FailureListener {
    void onFailure(String string, byte[] data, Throwable cause);
}
