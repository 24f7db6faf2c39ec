// Stand-in for the ad service's request (ads are not rebuilt here): it asks for nothing.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * The SDK also has INVALID_REQUEST, NETWORK_ERROR and INTERNAL_ERROR.
		 */
		NO_FILL
	}
}
