// Stand-in for the ad SDK's event data provider, which no registry serves: the caller of d_2
// hands one in. Not the SDK.
package com.ironsource.mediationsdk.adunit.b;

import java.util.Map;

public interface c_2 {

    // The parameters the provider adds to every event of this type.
    Map<String, Object> a(b_2 eventType);
}
