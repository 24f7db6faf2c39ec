// Stand-in for the ad service's Ad type (ads are not rebuilt here): an ad that can be loaded.
package com.google.ads;

public interface Ad {
}
