/*
 * Turns ad-unit lifecycle events into numeric event records and hands them to an event sink. The
 * constructor fixes the ad unit and the event source, picks the sink, and fills one table per
 * supported unit (interstitial, rewarded video, banner) that maps each event type to a pair of
 * codes. It then builds six helper objects, each given this instance. Reporting goes through
 * a(eventType, data, timestamp). The table for the ad unit yields a code pair and the event source
 * picks one code from it. An absent entry or a code of -1 drops the event; otherwise parameters
 * from the data provider and the caller are merged into a JSON object and passed with the code and
 * timestamp to the sink.
 */
package com.ironsource.mediationsdk.adunit.b;

import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Inside this class the simple names a_2 and b_2 resolve to the nested code-pair class and source
 * enum, shadowing the same-named classes of this package, which is why the package's event-type
 * class and the type of field f are written with full names.
 */
public final class d_2 {
    /**
     * Ad unit, fixed at construction and compared in a(...) to choose which code table is read;
     * any unit other than interstitial, rewarded video or banner has no table, so every event it
     * reports is dropped.
     */
    public final IronSource.AD_UNIT h;
    /**
     * Event source that decides which column of each code pair is used: MEDIATION selects the
     * first code and anything else, including null, the second.
     */
    public final b_2 i;
    /**
     * Supplies common parameters per event type; it is not final and may be null, in which case
     * a(...) adds only the caller's data.
     */
    public c_2 a;
    /**
     * Sink that receives every built event through b(...); chosen once in the constructor from the
     * ad unit.
     */
    public com.ironsource.mediationsdk.events.b_2 j;
    // event codes for interstitial, rewarded video and banner
    public HashMap<com.ironsource.mediationsdk.adunit.b.b_2, a_2> k;
    /**
     * Rewarded video codes, same key type and pair layout as k.
     */
    public HashMap<com.ironsource.mediationsdk.adunit.b.b_2, a_2> l;
    /**
     * Banner codes, same layout as the other two tables.
     */
    public HashMap<com.ironsource.mediationsdk.adunit.b.b_2, a_2> m;
    /**
     * Helper objects created at the end of the constructor, each holding a reference to this
     * instance.
     */
    public g_2 b;
    public h c;
    public i_2 d;
    public e_2 e;
    public com.ironsource.mediationsdk.adunit.b.a_2 f;
    public j_2 g;

    /**
     * The ad unit must not be null, since equals is called on it just below; the tables are
     * rebuilt for every instance, so each reporter owns its own maps.
     */
    public d_2(IronSource.AD_UNIT adType, b_2 eventSource, c_2 dataProvider) {
        this.h = adType;
        this.i = eventSource;
        this.a = dataProvider;
        // Rewarded video and offerwall share the sink from events.i_2.d(); every other unit,
        // interstitial and banner included, uses events.e_2.d().
        this.j =
                (h.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || h.equals(IronSource.AD_UNIT.OFFERWALL)) ?
                        com.ironsource.mediationsdk.events.i_2.d() : com.ironsource.mediationsdk.events.e_2.d();

        // interstitial
        k = new HashMap<>();
        // Each entry pairs a mediation code with a provider code, and -1 in a column means that
        // source reports nothing for this event type. For interstitial INIT_STARTED a MEDIATION
        // reporter sends 82312, while a PROVIDER reporter gets -1 and drops the event.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_STARTED, new a_2(82312, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_ENDED, new a_2(82313, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.SESSION_CAPPED, new a_2(-1, 2401));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.PLACEMENT_CAPPED, new a_2(2400, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST, new a_2(2000, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_SUCCESS, new a_2(2301, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_FAILED, new a_2(2300, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST_WATERFALL, new a_2(2310, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_RESULT_WATERFALL, new a_2(2311, -1));
        // Mapped to -1 in both columns, so INIT_SUCCESS and INIT_FAILED are known keys but never
        // produce an event for either source.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_SUCCESS, new a_2(-1, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_FAILED, new a_2(-1, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD_SUCCESS, new a_2(-1, 2202));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_OPENED, new a_2(-1, 2005));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLOSED, new a_2(-1, 2204));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLICKED, new a_2(-1, 2006));
        // Both sources report loads with distinct codes: for the same LOAD_AD event a MEDIATION
        // reporter sends 2001 and a PROVIDER reporter 2002.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD, new a_2(2001, 2002));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_SUCCESS, new a_2(2004, 2003));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_FAILED_WITH_REASON, new a_2(2110, 2200));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_NO_FILL, new a_2(-1, 2213));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD, new a_2(2100, 2201));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD_FAILED, new a_2(2111, 2203));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_UNIT_CAPPED, new a_2(2303, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKEN, new a_2(2320, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_COMPLETED, new a_2(2321, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_FAILED, new a_2(2322, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN, new a_2(2020, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_SUCCESS, new a_2(2021, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_FAILED, new a_2(2022, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a_2(2023, -1));
        // Troubleshooting entries use one code for both columns, so the event carries the same id
        // whichever source reports it.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a_2(82040, 82040));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_BIDDING_DATA_MISSING, new a_2(82041, 82041));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a_2(82050, 82050));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a_2(82051, 82051));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a_2(82060, 82060));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a_2(82061, 82061));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a_2(82070, 82070));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a_2(82071, 82071));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new a_2(82074, 82074));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_CLOSED, new a_2(82075, 82075));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a_2(82073, 82073));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_INTERNAL_ERROR, new a_2(82072, 82072));
        // 88001 and 88002 are the same in all three tables, unlike the unit-specific
        // troubleshooting codes.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a_2(88001, 88001));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a_2(88002, 88002));
        // Mediation only; a PROVIDER reporter drops this event.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_NOTIFICATION_ERROR, new a_2(82317, -1));

        // rewarded video
        l = new HashMap<>();
        // This table has event types absent from the interstitial one, such as AD_VISIBLE,
        // AD_STARTED, AD_REWARDED and the availability changes; an interstitial reporter gets no
        // code for those.
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_STARTED, new a_2(81312, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_ENDED, new a_2(81313, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.SESSION_CAPPED, new a_2(-1, 1401));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.PLACEMENT_CAPPED, new a_2(1400, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST, new a_2(1300, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_SUCCESS, new a_2(1302, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_FAILED, new a_2(1301, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST_WATERFALL, new a_2(1310, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_RESULT_WATERFALL, new a_2(1311, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_SUCCESS, new a_2(-1, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_FAILED, new a_2(-1, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_VISIBLE, new a_2(-1, 1206));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_OPENED, new a_2(-1, 1005));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLOSED, new a_2(-1, 1203));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_STARTED, new a_2(-1, 1204));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_ENDED, new a_2(-1, 1205));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLICKED, new a_2(-1, 1006));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_REWARDED, new a_2(-1, 1010));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_AVAILABILITY_CHANGED_TRUE, new a_2(1111, 1207));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_AVAILABILITY_CHANGED_FALSE, new a_2(1112, 1208));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD, new a_2(1000, 1001));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_SUCCESS, new a_2(1003, 1002));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_FAILED, new a_2(-1, 1200));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_FAILED_WITH_REASON, new a_2(1220, 1212));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_NO_FILL, new a_2(-1, 1213));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD, new a_2(1100, 1201));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD_CHANCE, new a_2(-1, 1209));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD_FAILED, new a_2(1113, 1202));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_UNIT_CAPPED, new a_2(1303, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKEN, new a_2(1320, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_COMPLETED, new a_2(1321, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_FAILED, new a_2(1322, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN, new a_2(1020, -1));
        // Unlike interstitial, the token success, failure and timeout events here are reported by
        // both sources with the same code.
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_SUCCESS, new a_2(1021, 1021));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_FAILED, new a_2(1022, 1022));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a_2(1023, 1023));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a_2(81040, 81040));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_BIDDING_DATA_MISSING, new a_2(81041, 81041));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a_2(81050, 81050));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a_2(81051, 81051));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a_2(81060, 81060));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a_2(81061, 81061));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a_2(81070, 81070));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a_2(81071, 81071));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new a_2(81074, 81074));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a_2(81073, 81073));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_CLOSED, new a_2(81075, 81075));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_LOAD_FAILED, new a_2(81001, 81001));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_INTERNAL_ERROR, new a_2(81072, 81072));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a_2(88001, 88001));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOTING_WATERFALL_OVERHEAD, new a_2(81318, 81318));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_NOTIFICATION_ERROR, new a_2(81317, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_AD_EXPIRED, new a_2(81323, 81323));

        // banner
        m = new HashMap<>();
        // The banner table has no SESSION_CAPPED entry, so that event type is dropped for banners
        // whatever the source.
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_STARTED, new a_2(83312, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_ENDED, new a_2(83313, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.PLACEMENT_CAPPED, new a_2(3400, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST, new a_2(3500, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_SUCCESS, new a_2(3502, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_FAILED, new a_2(3501, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST_WATERFALL, new a_2(3510, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_RESULT_WATERFALL, new a_2(3511, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_SUCCESS, new a_2(-1, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_FAILED, new a_2(-1, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_OPENED, new a_2(3119, 3009));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLICKED, new a_2(3112, 3008));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD, new a_2(3001, 3002));
        // Reload, destroy, skip-reload and screen events appear only in this table.
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.RELOAD_AD, new a_2(3011, 3012));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_SUCCESS, new a_2(3110, 3005));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.RELOAD_AD_SUCCESS, new a_2(3116, 3015));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_FAILED_WITH_REASON, new a_2(3111, 3300));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.RELOAD_AD_FAILED_WITH_REASON, new a_2(3201, 3301));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_NO_FILL, new a_2(-1, 3306));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.RELOAD_AD_NO_FILL, new a_2(-1, 3307));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_UNIT_CAPPED, new a_2(3506, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKEN, new a_2(3520, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_COMPLETED, new a_2(3521, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_FAILED, new a_2(3522, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN, new a_2(3020, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_SUCCESS, new a_2(3021, 3021));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_FAILED, new a_2(3022, 3022));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a_2(3023, 3023));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.DESTROY_AD, new a_2(3100, 3305));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.SKIP_RELOAD_AD, new a_2(3200, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_LEFT_APPLICATION, new a_2(3115, 3304));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_PRESENT_SCREEN, new a_2(3113, 3302));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_DISMISS_SCREEN, new a_2(3114, 3303));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a_2(83040, 83040));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_BIDDING_DATA_MISSING, new a_2(83041, 83041));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a_2(83050, 83050));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a_2(83051, 83051));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a_2(83060, 83060));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a_2(83061, 83061));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a_2(83070, 83070));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a_2(83071, 83071));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_RELOAD_SUCCESS, new a_2(83074, 83074));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_RELOAD_FAILED, new a_2(83075, 83075));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a_2(83073, 83073));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_OPENED, new a_2(83076, 83076));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_INTERNAL_ERROR, new a_2(83072, 83072));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a_2(88001, 88001));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a_2(88002, 88002));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_NOTIFICATION_ERROR, new a_2(83317, -1));

        // Built last, so the tables, the sink and all fields are already set when this reference
        // is handed out.
        b = new g_2(this);
        c = new h(this);
        d = new i_2(this);
        e = new e_2(this);
        f = new com.ironsource.mediationsdk.adunit.b.a_2(this);
        g = new j_2(this);

    }


    // event codes reported for the mediation and for the provider
    public static final class a_2 {
        /**
         * Code used when the source is MEDIATION; -1 means no event.
         */
        public final int a;
        /**
         * Code used for any other source; -1 means no event.
         */
        public final int b;

        public a_2(int mediationCode, int providerCode) {
            this.a = mediationCode;
            this.b = providerCode;
        }

        /**
         * MEDIATION returns a and any other value, null included, returns b; null cannot throw
         * here because equals is called on the constant.
         */
        public final int a(b_2 eventSource) {
            return b_2.MEDIATION.equals(eventSource) ? a : b;
        }
    }


    /**
     * Which side emits events; only MEDIATION is tested explicitly, so PROVIDER always falls to
     * the second code.
     */
    public enum b_2 {
        MEDIATION,
        PROVIDER
    }

    /**
     * Reports one event of the given type with optional extra data and a caller-supplied
     * timestamp. The code comes from the current unit's table and the current source's column;
     * when no code results, the method returns without calling the data provider or the sink.
     */
    public final void a(com.ironsource.mediationsdk.adunit.b.b_2 eventType, Map<String, Object> data, long timestamp) {
        int eventId = -1;
        try {
            // The containsKey guard keeps get(...) from returning null for a type missing from the
            // table, leaving eventId at -1 instead.
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(h) && k.containsKey(eventType)) {
                eventId = k.get(eventType).a(i);
            } else if (IronSource.AD_UNIT.REWARDED_VIDEO.equals(h) && l.containsKey(eventType)) {
                eventId = l.get(eventType).a(i);
            } else if (IronSource.AD_UNIT.BANNER.equals(h) && m.containsKey(eventType)) {
                eventId = m.get(eventType).a(i);
            }
        } catch (Exception e) {
            // A lookup failure is printed and not rethrown; eventId stays -1 and the event is
            // dropped below.
            e.printStackTrace();
        }
        // Covers three cases: an unsupported ad unit, an event type absent from the table, and -1
        // in the chosen column.
        if (-1 == eventId) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        // Provider parameters go in first so caller data with the same key overwrites them; if
        // both supply key X, the value from data is the one sent.
        if (a != null) args.putAll(a.a(eventType));
        // Null or empty data adds nothing, leaving only the provider parameters, or an empty
        // parameter object if the provider is null as well.
        if (data != null && !data.isEmpty()) {
            args.putAll(data);
        }
        // args is a new map, so later changes to the caller's data map or the provider's map do
        // not change which keys are sent.
        JSONObject eventParams = new JSONObject(args);
        com.ironsource.mediationsdk.events.d_2 event =
                new com.ironsource.mediationsdk.events.d_2(eventId, timestamp, eventParams);
        // The event carries the looked-up code, the caller's timestamp unchanged and the merged
        // parameters.
        j.b(event);
    }
}
