// Stand-in for UIWidget (com.aries.ui, not served by a registry): resource access bound to a Context.
// The app only constructs it (BaseHelper); it keeps the application context for later lookups.
package com.aries.ui.util;

import android.content.Context;

public class ResourceUtil {

    private final Context mContext;

    public ResourceUtil(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }
}
