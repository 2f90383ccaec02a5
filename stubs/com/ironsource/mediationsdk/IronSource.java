// Stand-in for the ad SDK's entry class, which no registry serves: only the ad unit names that
// the event mapper uses. Not the SDK; no ads are served.
package com.ironsource.mediationsdk;

public final class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }
}
