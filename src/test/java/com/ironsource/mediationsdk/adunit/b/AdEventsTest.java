/*
 * Robolectric tests of which events lists receive an entry when a(type, data, timestamp) is called
 * on a d_2 built for an ad unit, a source and a parameter provider. The entries are read from the
 * events lists taken from e_2.d() and i_2.d(). clear empties both lists before each test so that
 * counts start at zero.
 */
package com.ironsource.mediationsdk.adunit.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.e_2;
import com.ironsource.mediationsdk.events.i_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {
    /**
     * The provider answers every event type with the same two parameters, sessionDepth 3 and
     * reason "provider", so the tests can see which of them reach the recorded params.
     */
    private final c_2 provider = new c_2() {
        @Override
        public Map<String, Object> a(b_2 eventType) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("sessionDepth", 3);
            parameters.put("reason", "provider");
            return parameters;
        }
    };
    private final List<com.ironsource.mediationsdk.events.d_2> interstitial = e_2.d().events;
    private final List<com.ironsource.mediationsdk.events.d_2> rewarded = i_2.d().events;

    @Before
    public void clear() {
        interstitial.clear();
        rewarded.clear();
    }

    private static void send(IronSource.AD_UNIT unit, d_2.b_2 source, b_2 type, c_2 provider) {
        // Passes no caller data and a fixed timestamp of 42, which the first test reads back from
        // the recorded entry.
        new d_2(unit, source, provider).a(type, null, 42L);
    }

    @Test
    public void idDependsOnUnitAndSource() {
        send(IronSource.AD_UNIT.INTERSTITIAL, d_2.b_2.MEDIATION, b_2.LOAD_AD, provider);
        send(IronSource.AD_UNIT.INTERSTITIAL, d_2.b_2.PROVIDER, b_2.LOAD_AD, provider);
        send(IronSource.AD_UNIT.BANNER, d_2.b_2.MEDIATION, b_2.LOAD_AD, provider);
        send(IronSource.AD_UNIT.REWARDED_VIDEO, d_2.b_2.PROVIDER, b_2.LOAD_AD, provider);
        // The test expects both interstitial sources and the banner event in the interstitial list
        // with ids 2001, 2002 and 3001, and the rewarded provider event alone in the rewarded list
        // with id 1001.
        assertEquals(3, interstitial.size());
        assertEquals(2001, interstitial.get(0).id);
        assertEquals(2002, interstitial.get(1).id);
        assertEquals(3001, interstitial.get(2).id);
        assertEquals(42L, interstitial.get(0).timestamp);
        assertEquals(1, rewarded.size());
        assertEquals(1001, rewarded.get(0).id);
    }

    @Test
    public void callersValuesWinTheMerge() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("reason", "caller");
        // The caller's reason must override the provider's while the provider's sessionDepth still
        // gets in. data must keep its single entry, so the merge must not write into the caller's
        // map.
        new d_2(IronSource.AD_UNIT.INTERSTITIAL, d_2.b_2.MEDIATION, provider).a(b_2.SHOW_AD, data, 7L);
        assertEquals("caller", interstitial.get(0).params.getString("reason"));
        assertEquals(3, interstitial.get(0).params.getInt("sessionDepth"));
        assertEquals(1, data.size());
        // No provider: only the caller's data.
        new d_2(IronSource.AD_UNIT.INTERSTITIAL, d_2.b_2.MEDIATION, null).a(b_2.SHOW_AD, data, 7L);
        assertEquals(1, interstitial.get(1).params.length());
    }

    @Test
    public void unmappedEventsAreNotSent() {
        // None of these unit, source and type pairings may add an entry to either list, including
        // LOAD_AD for OFFERWALL, although LOAD_AD is recorded for other units.
        send(IronSource.AD_UNIT.INTERSTITIAL, d_2.b_2.MEDIATION, b_2.AD_OPENED, provider);
        send(IronSource.AD_UNIT.INTERSTITIAL, d_2.b_2.PROVIDER, b_2.INIT_SUCCESS, provider);
        send(IronSource.AD_UNIT.BANNER, d_2.b_2.PROVIDER, b_2.SESSION_CAPPED, provider);
        send(IronSource.AD_UNIT.OFFERWALL, d_2.b_2.MEDIATION, b_2.LOAD_AD, provider);
        send(IronSource.AD_UNIT.REWARDED_VIDEO, d_2.b_2.MEDIATION, b_2.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, provider);
        assertTrue(interstitial.isEmpty());
        assertTrue(rewarded.isEmpty());
    }
}
