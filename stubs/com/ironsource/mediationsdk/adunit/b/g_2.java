// Stand-in for one of the ad SDK's event helpers, which no registry serves: it only keeps the
// event mapper that made it. Not the SDK.
package com.ironsource.mediationsdk.adunit.b;

public final class g_2 {
    public final d_2 owner;

    public g_2(d_2 owner) {
        this.owner = owner;
    }
}
