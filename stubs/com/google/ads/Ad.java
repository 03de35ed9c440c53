// Stand-in for the ad service's Ad (no Maven artifact serves it): only what the screens call.
package com.google.ads;

public interface Ad {

	void stopLoading();
}
