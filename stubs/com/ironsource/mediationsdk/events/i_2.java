// Stand-in for one of the ad SDK's event trackers, which no registry serves: d() returns the one
// tracker of this kind. Not the SDK.
package com.ironsource.mediationsdk.events;

public final class i_2 extends b_2 {
    private static final i_2 TRACKER = new i_2();

    public static i_2 d() {
        return TRACKER;
    }
}
