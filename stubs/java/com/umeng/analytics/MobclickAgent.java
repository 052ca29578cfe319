// Stand-in for Umeng analytics (com.umeng.analytics, not served by a registry): analytics is a
// service we do not rebuild. Events and page views are kept in memory (a count per event id, the
// start time of each open page) and written to the log (tag "MobclickAgent"); nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static final String TAG = "MobclickAgent";
    private static final Map<String, Integer> EVENT_COUNTS = new HashMap<>();
    private static final Map<String, Long> OPEN_PAGES = new HashMap<>();

    private MobclickAgent() {
    }

    /** Pages are reported by onPageStart / onPageEnd here whatever the mode; the mode is logged. */
    public static synchronized void setPageCollectionMode(PageMode mode) {
        Log.d(TAG, "page collection mode " + mode);
    }

    public static synchronized void onEvent(Context context, String eventId) {
        Integer count = EVENT_COUNTS.get(eventId);
        count = count == null ? 1 : count + 1;
        EVENT_COUNTS.put(eventId, count);
        Log.d(TAG, "event " + eventId + " (#" + count + ")");
    }

    public static synchronized void onPageStart(String pageName) {
        OPEN_PAGES.put(pageName, SystemClock.elapsedRealtime());
        Log.d(TAG, "page start " + pageName);
    }

    /** Logs how long the page was open; a page that was never started is logged as such. */
    public static synchronized void onPageEnd(String pageName) {
        Long start = OPEN_PAGES.remove(pageName);
        if (start == null) {
            Log.d(TAG, "page end " + pageName + " without a start");
        } else {
            Log.d(TAG, "page end " + pageName + " after " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
