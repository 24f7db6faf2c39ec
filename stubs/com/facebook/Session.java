// Stand-in for the social network's sign-in session (sign-in is not rebuilt here): a log-in opens one at once.
package com.facebook;

/**
 * No methods, unlike the SDK's Session.
 */
public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
}
