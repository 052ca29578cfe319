// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by a registry): the
// settings a TXVodPlayer plays with (cache folder and size, progress interval, request headers).
package com.tencent.rtmp;

import java.util.HashMap;
import java.util.Map;

public class TXVodPlayConfig {

    String cacheFolderPath;
    int maxCacheItems;
    /** How often, in ms, the player reports progress while playing. */
    int progressInterval = 500;
    Map<String, String> headers = new HashMap<>();

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public void setProgressInterval(int intervalMs) {
        progressInterval = intervalMs;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<>() : headers;
    }
}
