/*
 * Receives requests and responses through separate callbacks.
 */
package unnamed;

public interface DualMessageListener extends MessageListener {
	void onRequest(RequestMessage message);

	void onResponse(ResponseMessage message);
}
