/*
 * Records an HTTP outcome in a shared map and wakes any threads waiting on that map's monitor.
 */
package unnamed;

import java.util.HashMap;

final class ResponseHandler implements ResponseListener {
	
	final HashMap responses;

	ResponseHandler(HashMap map) {
		responses = map;
	}

	@Override
	public void onResponse(HttpRequest request, HttpResponse response) {
		synchronized (responses) {
			// The "Response" and "Exception" keys tell a waiter which outcome arrived; both writes
			// lock the map, so the put and notifyAll happen together.
			responses.put("Response", response);
			responses.notifyAll();
		}
	}

	@Override
	public void onError(HttpRequest request, Exception exception) {
		synchronized (responses) {
			responses.put("Exception", exception);
			responses.notifyAll();
		}
	}
}
