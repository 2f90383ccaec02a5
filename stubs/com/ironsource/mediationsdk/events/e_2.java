// Stand-in for one of the ad SDK's event trackers, which no registry serves: d() returns the one
// tracker of this kind. Not the SDK.
package com.ironsource.mediationsdk.events;

public final class e_2 extends b_2 {
    private static final e_2 TRACKER = new e_2();

    public static e_2 d() {
        return TRACKER;
    }
}
