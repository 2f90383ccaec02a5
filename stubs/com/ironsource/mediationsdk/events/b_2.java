// Stand-in for the ad SDK's event tracker, which no registry serves: it keeps and logs the events
// it is handed and sends nothing anywhere. Not the SDK.
package com.ironsource.mediationsdk.events;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public final List<d_2> events = new ArrayList<>();

    public void b(d_2 event) {
        events.add(event);
        Log.i("AdEvents", event.id + " " + event.timestamp + " " + event.params);
    }
}
