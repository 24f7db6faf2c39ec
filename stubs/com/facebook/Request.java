// Stand-in for the social network's requests (posting is not rebuilt here): a status update is kept in the
// stand-in's feed and reported done.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public static final List<String> feed = new ArrayList<String>();

	private final String message;
	private final Callback callback;

	private Request(String message, Callback callback) {
		this.message = message;
		this.callback = callback;
	}

	public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
		return new Request(message, callback);
	}

	public void executeAsync() {
		feed.add(message);
		// Runs the callback synchronously, before returning, unlike the SDK's background request.
		callback.onCompleted(new Response());
	}
}
