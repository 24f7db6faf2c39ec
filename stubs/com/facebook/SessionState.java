// Stand-in for the social network's sign-in state (sign-in is not rebuilt here).
package com.facebook;

public enum SessionState {
	/**
	 * The SDK also has CREATED, OPENING and CLOSED states.
	 */
	OPENED
}
