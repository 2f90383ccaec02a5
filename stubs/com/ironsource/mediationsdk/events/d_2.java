// Stand-in for the ad SDK's event record, which no registry serves. Not the SDK.
package com.ironsource.mediationsdk.events;

import org.json.JSONObject;

public final class d_2 {
    public final int id;
    public final long timestamp;
    public final JSONObject params;

    public d_2(int id, long timestamp, JSONObject params) {
        this.id = id;
        this.timestamp = timestamp;
        this.params = params;
    }
}
