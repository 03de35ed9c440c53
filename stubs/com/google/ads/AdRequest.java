// Stand-in for the ad service's AdRequest (no Maven artifact serves it): carries nothing.
package com.google.ads;

public class AdRequest {

	/**
	 * This stub has no constants, unlike the ad service's enum, which names failure kinds.
	 */
	public enum ErrorCode {
	}
}
